package unnamed;

/**
 * A scene that a Sequencer runs, and the listener of a SlideMenu's slides.
 */
public abstract class Component {

	// set by the scene when it is done; the Sequencer then starts the next one
	public boolean finished;

	/**
	 * Starts the scene afresh.
	 */
	public void start() {
		finished = false;
		enter();
	}

	/**
	 * One frame of the scene; a scene that has finished is left.
	 */
	public void tick() {
		update();
		if (finished) exit();
	}

	public abstract void enter();

	public abstract void update();

	public abstract void exit();

	/**
	 * @param key the game action of the pressed key
	 */
	public abstract void handleKey(short key);

	public void onSlideStart() {}

	public void onSlideEnd() {}
}
