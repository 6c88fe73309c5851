package unnamed;

/**
 * A screen that PauseScreen shows: entered, updated once a frame with the milliseconds since the
 * last frame, paused, resumed and unloaded.
 */
public abstract class Screen {

	public abstract void onEnter();

	public abstract void unload();

	public abstract boolean isLoaded();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void update(int delta);
}
