package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Texture2D;

/**
 * UnNamed.TextureSet;
 *
 */
public final class TextureSet extends Surface {
	
	/**
	 * Массив текстур;
	 */
	public Texture2D[] textures;
	
	/**
	 * Конструктор класа {@code UnNamed.TextureSet};
	 * 
	 * @param texturesFileNames Имена текстур двумерных файлов
	 */
	public TextureSet(String[] texturesFileNames) {
		// With null names, textures stays null.
		if(texturesFileNames != null) {
			
			/*
			 * Create texture array
			 */
			textures = new Texture2D[texturesFileNames.length];
			
			/*
			 * Loading textures
			 */
		    for(int i = 0 ; i < texturesFileNames.length ; i++) {
			    try {
				    // Names are given without the extension; ".png" is appended.
				    Image img = Image.createImage(texturesFileNames[i] + ".png");
				    Image2D image2D = new Image2D(Image2D.RGBA, img);
				    textures[i] = new Texture2D(image2D);
				    textures[i].setBlending(Texture2D.FUNC_REPLACE);
				    textures[i].setWrapping(Texture2D.WRAP_REPEAT, Texture2D.WRAP_REPEAT);
			    } catch (Exception e) {
			    	// A single failing file leaves textures null, dropping the textures already
			    	// loaded.
			    	textures = null;
			    }
			}
		}
	}
	
} // End of TextureSet
