package unnamed;

/**
* Interprets a sequence of points as a gesture.
*/
public final class GestureSequence {
	public int total;
	private int[] pattern;
	private int remaining;
	private int stage;
	
	/**
	* @param pattern an array of alternating x and y coordinates representing a stroke sequence
	* @param timesToComplete the number of times to repeat the stroke before completing the gesture
	*/
	public GestureSequence(int[] pattern, int timesToComplete) {
		this.pattern = pattern;
		this.remaining = timesToComplete;
		this.total = timesToComplete;
		// Stages cycle 1, 2, 0, so the pattern needs at least three points (six ints). Matching
		// point 0 completes one repetition.
		this.stage = 1;
	}
	
	/**
	* Gesture is completed if repeat count reaches 0.
	* @return boolean true if completed
	*/
	public final boolean isComplete() {
		return (remaining == 0);
	}
	
	/**
	* Accepts a point in the sequence and determines if it is within tolerance of the correct sequence.
	* If not within tolerance, does nothing.
	* @param x coordinate of the point to check
	* @param y coordinate of the point to check
	*/
	public final void acceptPoint(int x, int y) {
		// A point matches only when both axes are strictly within 1000 of the expected point.
		int tolerance = 1000;
		// check if next point in pattern is "close" to current point
		if(Math.abs(x - pattern[2 * stage]) < tolerance && Math.abs(y - pattern[2 * stage + 1]) < tolerance) {
			// if on starting point of pattern, track as extra completion
			if(stage == 0 && remaining > 0)
				remaining--;
			// The next point is accepted only after the current one matches. Points that miss
			// leave the stage unchanged.
			stage++;
			// if reached last point, restart from first point
			if(stage > 2)
				stage = 0;
		}
	}
	
	/**
	* Get the number of the repetition in progress, at most the total.
	* @return int completed repetitions plus one, capped at the total
	*/
	public final int getCompletedCount() {
		// This is the repetition in progress. With total 3, remaining 3 gives 1, and remaining 0
		// gives min(4, 3) = 3.
		return Math.min(total - remaining + 1, total);
	}
}
