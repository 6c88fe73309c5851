package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the splash canvas, then sets the game up and runs it.
 */
public final class CCMIDlet extends MIDlet implements Runnable {

	// the canvas the game runs on
	public Game game;

	// the splash canvas, made once
	private BitmapFontCanvas splash;

	protected void startApp() {
		if (splash == null) {
			game = new Game();
			splash = new BitmapFontCanvas(this, Game.screenWidth, Game.screenHeight);
			// after the display has shown the splash canvas
			Display.getDisplay(this).callSerially(this);
		}
	}

	/**
	 * Starts the splash canvas's thread once its canvas is shown.
	 */
	public void run() {
		splash.startThread();
	}

	/**
	 * Sets the game up once the splash has run and time and resources are open.
	 */
	public final void prepareAfterSplash() {
		game.prepare(this);
	}

	/**
	 * Shows the game and starts its loop.
	 */
	public final void resumeAfterSplash() {
		Display.getDisplay(this).setCurrent(game);
		game.running = true;
		new Thread(game).start();
	}

	protected void pauseApp() {
		if (Game.screenManager != null) Game.screenManager.pause();
	}

	protected void destroyApp(boolean unconditional) {
		if (game != null) game.running = false;
		if (Game.midi != null) Game.midi.release();
	}

	/**
	 * Releases the music and ends the MIDlet.
	 */
	public final void quit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
