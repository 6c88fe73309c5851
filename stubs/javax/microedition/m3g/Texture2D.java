package javax.microedition.m3g;

/**
 * Plain stand-in for the M3G API's Texture2D (no registry serves M3G): the image, blending and
 * wrapping it is given.
 */
public class Texture2D extends Object3D {

	public static final int FUNC_REPLACE = 228;
	public static final int WRAP_REPEAT = 241;

	private Image2D image;
	private int blending;
	private int wrapS, wrapT;

	public Texture2D(Image2D image) {
		this.image = image;
	}

	public void setBlending(int func) {
		blending = func;
	}

	public void setWrapping(int wrapS, int wrapT) {
		this.wrapS = wrapS;
		this.wrapT = wrapT;
	}
}
