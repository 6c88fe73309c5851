package unnamed;

import com.hellomoto.fullscreen.game.GAMECANVAS;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
* Holds the current screen and draws the "pause" screen for the game.
*/
public final class PauseScreen {
	// reference to midlet (for exiting)
	public CCMIDlet midlet;
	
	// reference to the canvas that is flushed
	private GAMECANVAS canvas;
	
	// flag for currently paused
	public boolean paused;
	
	// graphics to draw with
	private Graphics graphics;
	
	// width and height of screen
	private int width, height;
	
	// the screen that is currently shown
	public Screen currentScreen = null;
	
	// icon to display on pause screen
	private Image pauseIcon;
	
	// table of localized labels
	private LabelTable strings;
		
	/**
	* @param midlet a reference to the main midlet to exit
	* @param canvas the canvas to call flushGraphics() on
	* @param width and height of the display screen
	* @param graphics the graphics to draw the pause screen with
	* @param strings the table of localized labels
	*/
	public PauseScreen(CCMIDlet midlet, GAMECANVAS canvas, int width, int height, Graphics graphics, LabelTable strings) {
		this.midlet = midlet;
		this.width = width;
		this.height = height;
		this.canvas = canvas;
		paused = false;
		this.graphics = graphics;
		pauseIcon = Resources.loadCachedImage("/content/interface/soft_play_b.png");
		this.strings = strings;
	}
	
	/**
	* Replace current screen with specified screen, unloading the old screen if necessary.
	* @param screen the new screen to use or null for no screen
	*/
	public final void setScreen(Screen screen) {
		// The old screen is unloaded before the new one enters, so setting the same screen again
		// unloads and re-enters it. Null is accepted on either side.
		if(currentScreen != null)
			currentScreen.unload();
		currentScreen = screen;
		if(currentScreen != null)
			currentScreen.onEnter();
	}
	
	/**
	* Quit the application.
	*/
	public final void exit() {
		midlet.quit();
	}
	
	/**
	* Pause the game if not already paused.
	*/
	public final void pause() {
		// The guard makes onPause fire once per pause. resume has no guard, so onResume fires on
		// every call.
		if(!paused) {
			paused = true;
			if(currentScreen != null)
				currentScreen.onPause();
		}
	}
	
	/**
	* Resume the game.
	*/
	public final void resume() {
		paused = false;
		if(currentScreen != null)
			currentScreen.onResume();
	}
	
	/**
	* Updates the current screen, entering it first if it is not loaded.
	* If paused, draws the pause screen instead.
	* @param delta time since last frame draw
	*/
	public final void update(int delta) {
		// While paused the screen gets no update, and delta is dropped.
		if(paused) {
			drawPauseOverlay();
		} else {
			if(currentScreen != null) {
				// A screen that reports itself not loaded is entered instead of updated this
				// frame. Its updates begin on the next frame.
				if(!currentScreen.isLoaded()) {
					currentScreen.onEnter();
				} else {
					currentScreen.update(delta);
				}
			}
		}
	}
	
	/**
	* Draws a pause screen with plain background and "RESUME" text.
	*/
	private void drawPauseOverlay() {
		// get height and width of pause icon
		int h = pauseIcon.getHeight();
		int w = pauseIcon.getWidth();
		
		// paint background and bars at top and bottom
		graphics.setColor(0x000000);
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(0x3C6986);
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(0x009EE0);
		// Both bars are h + 1 tall, the icon's height. The bottom bar is where the icon is drawn.
		graphics.fillRect(0, height - h - 1, width, h + 1);
		graphics.fillRect(0, 0, width, h + 1);
		graphics.setColor(0xB4B5D5);
		// One-pixel lines sit just above the bottom bar and just below the top one.
		graphics.fillRect(0, height - h - 2, width, 1);
		graphics.fillRect(0, h + 2, width, 1);
		
		// render "RESUME" in center
		graphics.setColor(0xFFFFFF);
		// draw text itself
		switch(LabelTable.language()) {
		// The label comes from LabelTable.language(). Any index outside 0..6 uses the default
		// label.
		case 0:		graphics.drawString("FORTSETZEN", width >> 1, height * 2 / 3, Graphics.HCENTER | Graphics.TOP); break;
		case 1:		graphics.drawString("RESUME", width >> 1, height * 2 / 3, Graphics.HCENTER | Graphics.TOP); break;
		case 2:		graphics.drawString("CONTINUER", width >> 1, height * 2 / 3, Graphics.HCENTER | Graphics.TOP); break;
		case 3:		graphics.drawString("CONTINUARE", width >> 1, height * 2 / 3, Graphics.HCENTER | Graphics.TOP); break;
		case 4:		graphics.drawString("CONTINUAR", width >> 1, height * 2 / 3, Graphics.HCENTER | Graphics.TOP); break;
		case 5:		graphics.drawString("RESUME", width >> 1, height * 2 / 3, Graphics.HCENTER | Graphics.TOP); break;
		case 6:		graphics.drawString("RESUME", width >> 1, height * 2 / 3, Graphics.HCENTER | Graphics.TOP); break;
		default:	graphics.drawString("RESUME", width >> 1, height * 2 / 3, Graphics.HCENTER | Graphics.TOP); break;
		}
		
		// draw pause-play icon
		graphics.drawImage(pauseIcon, (width >> 1) - (w >> 1), height - h - 1, 0);
		
		// The overlay is flushed here because no screen update draws while paused.
		canvas.flushGraphics();
	}
}
