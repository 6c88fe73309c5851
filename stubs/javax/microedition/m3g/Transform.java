package javax.microedition.m3g;

/**
 * Plain stand-in for the M3G API's Transform (no registry serves M3G): a 4x4 float matrix,
 * row-major, identity when new.
 */
public class Transform {

	private float[] matrix = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };

	public void set(float[] matrix) {
		System.arraycopy(matrix, 0, this.matrix, 0, 16);
	}

	public void get(float[] matrix) {
		System.arraycopy(this.matrix, 0, matrix, 0, 16);
	}
}
