package javax.microedition.m3g;

/**
 * Plain stand-in for the M3G API's Camera (no registry serves M3G): keeps its perspective
 * projection.
 */
public class Camera extends Node {

	public static final int PERSPECTIVE = 50;

	private float[] params = new float[4];

	public void setPerspective(float fovy, float aspectRatio, float near, float far) {
		params[0] = fovy;
		params[1] = aspectRatio;
		params[2] = near;
		params[3] = far;
	}

	/**
	 * Fills params with fovy, aspect ratio, near and far.
	 */
	public int getProjection(float[] params) {
		System.arraycopy(this.params, 0, params, 0, 4);
		return PERSPECTIVE;
	}
}
