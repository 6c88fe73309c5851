package javax.microedition.m3g;

/**
 * Plain stand-in for the M3G API's Image2D (no registry serves M3G): keeps the format and the
 * image it is given.
 */
public class Image2D extends Object3D {

	public static final int RGBA = 100;

	private int format;
	private Object image;

	public Image2D(int format, Object image) {
		this.format = format;
		this.image = image;
	}
}
