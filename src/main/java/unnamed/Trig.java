package unnamed;

/**
 * Sine and cosine of angles in 4096 per turn, in fixed point, 4096 = 1.0.
 */
public final class Trig {

	public static int sin(int angle) {
		return (int) Math.floor(Math.sin(angle * Math.PI / 2048) * 4096 + 0.5);
	}

	public static int cos(int angle) {
		return sin(angle + 1024);
	}
}
