package unnamed;

/**
 * A bounding sphere for culling: world center and radius.
 */
public final class CullInfo {

	public Matrix center = new Matrix();
	public int radius;

	public void set(int x, int y, int z, int radius) {
		center.set(x, y, z);
		this.radius = radius;
	}
}
