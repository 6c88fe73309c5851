package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images of the game's design size, 176 x 208, scaled to the screen size given to init.
 */
public final class Resources {

	private static int width, height;

	private static Hashtable cache = new Hashtable();

	public static void init(int w, int h) {
		width = w;
		height = h;
	}

	public static int scaleX(int v) {
		return v * width / 176;
	}

	public static int scaleY(int v) {
		return v * height / 208;
	}

	/**
	 * @return the image, scaled by nearest neighbour, or null if it cannot be opened (before the
	 *         splash has run too) or decoded
	 */
	public static Image loadImage(String path) {
		try {
			Image src = Image.createImage(BitmapFontCanvas.openResource(Resources.class, path));
			if (width == 176 && height == 208) return src;
			int sw = src.getWidth(), sh = src.getHeight();
			int w = scaleX(sw), h = scaleY(sh);
			int[] in = new int[sw * sh], out = new int[w * h];
			src.getRGB(in, 0, sw, 0, 0, sw, sh);
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					out[x + y * w] = in[x * sw / w + y * sh / h * sw];
			return Image.createRGBImage(out, w, h, true);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * loadImage, once per path.
	 */
	public static Image loadCachedImage(String path) {
		Image image = (Image) cache.get(path);
		if (image == null) {
			image = loadImage(path);
			if (image != null) cache.put(path, image);
		}
		return image;
	}
}
