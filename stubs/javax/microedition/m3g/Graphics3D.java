package javax.microedition.m3g;

/**
 * Plain stand-in for the M3G API's Graphics3D (no registry serves M3G). It draws nothing; so that
 * a test can see what reached it, it keeps the node and a copy of the transform (a row-major float
 * matrix) of its last render call, and counts the render calls.
 */
public class Graphics3D {

	private static Graphics3D instance = new Graphics3D();

	public Node lastNode;
	public float[] lastTransform = new float[16];
	public int renderCount;

	public static Graphics3D getInstance() {
		return instance;
	}

	public void bindTarget(Object target) {
	}

	public void releaseTarget() {
	}

	public void setCamera(Camera camera, Transform transform) {
	}

	public void render(Node node, Transform transform) {
		lastNode = node;
		transform.get(lastTransform);
		renderCount++;
	}
}
