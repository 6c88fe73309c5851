package unnamed;

import com.hellomoto.fullscreen.game.GAMECANVAS;

import javax.microedition.lcdui.Graphics;

/**
 * The canvas the game runs on, with the state that its screens share, and its frame loop.
 */
public final class Game extends GAMECANVAS implements Runnable {

	public static boolean soundEnabled = true;

	public static MidiPlayer midi;

	// 0 upright; 1 and 2 turned by 90 and 270 degrees
	public static int displayMode;

	public static int screenWidth, screenHeight;

	public static Graphics graphics;

	// holds the current screen and draws the pause overlay
	public static PauseScreen screenManager;

	// 0 splash, 1 menu
	public static Screen[] screens;

	// when the game was set up, by BitmapFontCanvas's clock
	public static long startTime;

	// the loop runs while this is set
	public boolean running;

	// milliseconds a frame waits at the least
	private static final int FRAME_TIME = 40;

	public Game() {
		super(false);
		screenWidth = getWidth();
		screenHeight = getHeight();
		displayMode = screenWidth > screenHeight ? 1 : 0;
		Sequencer.renderMode = (short) displayMode;
		graphics = getGraphics();
	}

	/**
	 * Sets up what the screens use and enters the splash screen.
	 */
	public final void prepare(CCMIDlet midlet) {
		startTime = BitmapFontCanvas.currentTimeMillis();
		Resources.init(screenWidth, screenHeight);
		Text.init(graphics);
		LabelTable labels = new LabelTable();
		midi = new MidiPlayer();
		screenManager = new PauseScreen(midlet, this, screenWidth, screenHeight, graphics, labels);
		screens = new Screen[] { new SplashScreen(), new MenuScreen(labels) };
		screenManager.setScreen(screens[0]);
	}

	public void run() {
		long last = System.currentTimeMillis();
		while (running) {
			long now = System.currentTimeMillis();
			screenManager.update((int) (now - last));
			last = now;
			// the pause overlay flushes itself
			if (!screenManager.paused) flushGraphics();
			long spent = System.currentTimeMillis() - now;
			try {
				if (spent < FRAME_TIME) Thread.sleep(FRAME_TIME - spent);
			} catch (InterruptedException e) {}
		}
	}

	/**
	 * While paused a key resumes; otherwise the menu gets its game action.
	 */
	protected void keyPressed(int keyCode) {
		if (screenManager == null) return;
		if (screenManager.paused) screenManager.resume();
		else if (screenManager.currentScreen == screens[1])
			((MenuScreen) screens[1]).sequencer.handleKey((short) getGameAction(keyCode));
	}

	protected void hideNotify() {
		if (screenManager != null) screenManager.pause();
	}
}
