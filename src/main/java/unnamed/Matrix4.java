package unnamed;

/**
 * An affine transform in fixed point, 4096 = 1.0: 3 rows of 4 columns, row-major, so the
 * translation is elements 3, 7 and 11 and the bottom row 0 0 0 1 is implied.
 */
public final class Matrix4 {

	public int[] elements = { 4096, 0, 0, 0, 0, 4096, 0, 0, 0, 0, 4096, 0 };

	private static int[] temp = new int[12];

	/**
	 * Puts this x m into out (which may be this or m) and returns out.
	 */
	public Matrix4 multiply(Matrix4 m, Matrix4 out) {
		int[] a = elements, b = m.elements;
		for (int i = 0; i < 12; i++) {
			int r = i & ~3, c = i & 3;
			temp[i] = (int) (((long) a[r] * b[c] + (long) a[r + 1] * b[c + 4] + (long) a[r + 2] * b[c + 8]) >> 12) + (c == 3 ? a[r + 3] : 0);
		}
		System.arraycopy(temp, 0, out.elements, 0, 12);
		return out;
	}

	/**
	 * this = this x m
	 */
	public void postMultiply(Matrix4 m) {
		multiply(m, this);
	}

	/**
	 * Puts the inverse of this affine transform into out (which may be this) and returns out.
	 */
	public Matrix4 invert(Matrix4 out) {
		int[] e = elements;
		// adjugate of the 3x3 part, row-major, scale 4096 * 4096
		long[] a = { cofactor(5, 10, 6, 9), cofactor(2, 9, 1, 10), cofactor(1, 6, 2, 5), cofactor(6, 8, 4, 10),
				cofactor(0, 10, 2, 8), cofactor(2, 4, 0, 6), cofactor(4, 9, 5, 8), cofactor(1, 8, 0, 9), cofactor(0, 5, 1, 4) };
		long det = (e[0] * a[0] + e[4] * a[1] + e[8] * a[2]) >> 12;
		for (int i = 0; i < 9; i++) temp[i + i / 3] = (int) ((a[i] << 12) / det);
		for (int r = 0; r < 12; r += 4) {
			temp[r + 3] = (int) -(((long) temp[r] * e[3] + (long) temp[r + 1] * e[7] + (long) temp[r + 2] * e[11]) >> 12);
		}
		System.arraycopy(temp, 0, out.elements, 0, 12);
		return out;
	}

	private long cofactor(int a, int b, int c, int d) {
		return (long) elements[a] * elements[b] - (long) elements[c] * elements[d];
	}

	public void set(Matrix4 m) {
		System.arraycopy(m.elements, 0, elements, 0, 12);
	}

	/**
	 * Writes this matrix out to m as 16 real numbers, row-major.
	 */
	public void get(float[] m) {
		for (int i = 0; i < 12; i++) m[i] = elements[i] / 4096f;
		m[12] = m[13] = m[14] = 0;
		m[15] = 1;
	}

	public int getX() {
		return elements[3];
	}

	public int getY() {
		return elements[7];
	}

	public int getZ() {
		return elements[11];
	}

	/**
	 * Rotates each direction vector of in into the same slot of out; returns out.
	 */
	public Matrix[] transformVectors(Matrix[] in, Matrix[] out) {
		for (int i = 0; i < in.length; i++) transform(in[i], out[i], 0);
		return out;
	}

	/**
	 * Transforms the point v in place and returns it.
	 */
	public Matrix mul(Matrix v) {
		return transform(v, v, 1);
	}

	private Matrix transform(Matrix v, Matrix out, int w) {
		int[] e = elements;
		long x = v.x, y = v.y, z = v.z;
		out.set((int) ((e[0] * x + e[1] * y + e[2] * z) >> 12) + w * e[3], (int) ((e[4] * x + e[5] * y + e[6] * z) >> 12) + w * e[7],
				(int) ((e[8] * x + e[9] * y + e[10] * z) >> 12) + w * e[11]);
		return out;
	}

	public Matrix getPosition(Matrix v) {
		v.set(elements[3], elements[7], elements[11]);
		return v;
	}

	/**
	 * The Z axis column: a camera looks down its negative.
	 */
	public Matrix getDirection(Matrix v) {
		v.set(elements[2], elements[6], elements[10]);
		return v;
	}

	public void setIdentity() {
		for (int i = 0; i < 12; i++) elements[i] = i % 5 == 0 ? 4096 : 0;
	}

	public void translate(int x, int y, int z) {
		elements[3] += x;
		elements[7] += y;
		elements[11] += z;
	}
}
