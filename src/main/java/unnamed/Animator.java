package unnamed;

/**
 * The play state that menu items share: they draw live while it plays and greyed once it is
 * stopped.
 */
public final class Animator {

	public boolean playing = true;

	// frames played
	public int frames;

	public final void update() {
		if (playing) frames++;
	}

	public final boolean isPlaying() {
		return playing;
	}
}
