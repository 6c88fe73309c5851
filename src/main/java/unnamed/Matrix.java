/*
 * Holds a 3-vector of fixed point ints, 4096 = 1.0: set, add and scale change it in place, and
 * dot, cross and scale widen each product to long and shift it right by 12, which brings it back
 * to the 4096 scale.
 */
package unnamed;

/**
 * A 3-vector in fixed point, 4096 = 1.0.
 */
public final class Matrix {

	public int x, y, z;

	public Matrix() {
	}

	public Matrix(int x, int y, int z) {
		set(x, y, z);
	}

	public void set(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Matrix v) {
		set(v.x, v.y, v.z);
	}

	public void copyFrom(Matrix v) {
		set(v.x, v.y, v.z);
	}

	public void add(Matrix v) {
		set(x + v.x, y + v.y, z + v.z);
	}

	/**
	 * Multiplies by a fixed point factor.
	 */
	public void scale(int factor) {
		set((int) ((long) x * factor >> 12), (int) ((long) y * factor >> 12), (int) ((long) z * factor >> 12));
	}

	public int dot(Matrix v) {
		return (int) (((long) x * v.x + (long) y * v.y + (long) z * v.z) >> 12);
	}

	/**
	 * Puts this x v into out and returns out.
	 */
	public Matrix cross(Matrix v, Matrix out) {
		out.set((int) (((long) y * v.z - (long) z * v.y) >> 12), (int) (((long) z * v.x - (long) x * v.z) >> 12),
				(int) (((long) x * v.y - (long) y * v.x) >> 12));
		return out;
	}

	/**
	 * Scales to length 4096.
	 */
	public void normalize() {
		// The length is in raw units, so each component shifted left by 12 and divided by it lands
		// on the 4096 scale; for example (12288, 16384, 0) has length 20480 and becomes (2457,
		// 3276, 0). A zero vector makes the length 0, and the long division throws
		// ArithmeticException.
		long length = (long) Math.sqrt((double) x * x + (double) y * y + (double) z * z);
		set((int) (((long) x << 12) / length), (int) (((long) y << 12) / length), (int) (((long) z << 12) / length));
	}
}
