package unnamed;

/**
 * Base of every scene object: a local transform under one parent, the world transform and its
 * inverse, Euler angles in degrees, and draw, the hook each object gets once a frame.
 */
public abstract class Copyable {

	public Copyable parent;
	public Matrix4 localTransform = new Matrix4();
	public Matrix4 worldTransform = new Matrix4();
	public Matrix4 inverseTransform = new Matrix4();
	public boolean dirty = true;
	public boolean changed;

	private int angleX, angleY, angleZ;
	private int deltaX, deltaY, deltaZ;

	/**
	 * world = parent world x local (or local), and its inverse.
	 */
	public void updateTransform(boolean forceUpdate) {
		if (dirty || forceUpdate) {
			if (parent != null) worldTransform = parent.worldTransform.multiply(localTransform, worldTransform);
			else worldTransform.set(localTransform);
			inverseTransform = worldTransform.invert(inverseTransform);
			dirty = false;
			changed = false;
		}
	}

	public Matrix getWorldPosition(Matrix v) {
		return worldTransform.getPosition(v);
	}

	public Matrix getPosition(Matrix v) {
		return localTransform.getPosition(v);
	}

	/**
	 * Sets the local rotation columns X, Y and Z, keeping the translation.
	 */
	public void setOrientation(Matrix side, Matrix up, Matrix forward) {
		int[] e = localTransform.elements;
		e[0] = side.x;
		e[4] = side.y;
		e[8] = side.z;
		e[1] = up.x;
		e[5] = up.y;
		e[9] = up.z;
		e[2] = forward.x;
		e[6] = forward.y;
		e[10] = forward.z;
		dirty = true;
	}

	public int getAngleX() {
		return angleX;
	}

	public int getAngleY() {
		return angleY;
	}

	public int getAngleZ() {
		return angleZ;
	}

	public int getDeltaX() {
		return deltaX;
	}

	public int getDeltaY() {
		return deltaY;
	}

	public int getDeltaZ() {
		return deltaZ;
	}

	/**
	 * Sets the angles in degrees and the local rotation from them (Y x X x Z), keeping the
	 * translation; the deltas become the change.
	 */
	public void setAngles(int x, int y, int z) {
		deltaX = x - angleX;
		deltaY = y - angleY;
		deltaZ = z - angleZ;
		angleX = x;
		angleY = y;
		angleZ = z;
		int sx = Trig.sin(x * 4096 / 360), cx = Trig.cos(x * 4096 / 360);
		int sy = Trig.sin(y * 4096 / 360), cy = Trig.cos(y * 4096 / 360);
		int sz = Trig.sin(z * 4096 / 360), cz = Trig.cos(z * 4096 / 360);
		int sxsz = sx * sz >> 12, sxcz = sx * cz >> 12;
		int[] e = localTransform.elements;
		e[0] = cy * cz + sy * sxsz >> 12;
		e[1] = sy * sxcz - cy * sz >> 12;
		e[2] = sy * cx >> 12;
		e[4] = cx * sz >> 12;
		e[5] = cx * cz >> 12;
		e[6] = -sx;
		e[8] = cy * sxsz - sy * cz >> 12;
		e[9] = sy * sz + cy * sxcz >> 12;
		e[10] = cy * cx >> 12;
		dirty = true;
	}

	/**
	 * Called once a frame for each object that the camera does not cull; does nothing here.
	 */
	public void draw(Camera2 camera, Event event) {
	}
}
