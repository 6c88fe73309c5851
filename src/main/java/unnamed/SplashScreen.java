/*
 * Shows a timed splash sequence. onEnter starts the title music when sound is on, loads the images
 * and records the start time. Each update then clears the screen to white and draws by elapsed
 * time: the logo for the first 2000 ms, then the background and link image until 4000 ms, after
 * which it hands over to Game.screens[1] through the screen manager. Game.displayMode chooses
 * between unrotated drawing in mode 0 and drawing rotated by 90 or 270 degrees in modes 1 and 2.
 * unload drops the image references and clears the loaded flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
* Draws and handles the splash screen.
*/
public final class SplashScreen extends Screen {
	
	// the image graphics for the FISHLABS logo
	private Image logoImage = null, textImage;
	
	// the image graphics for the splash screen
	private Image backgroundImage = null, linkImage;
	
	// the time at which the splash started
	private long startTime;
	
	// flag for whether the images are loaded
	private boolean loaded;
	
	public final void onEnter() {

          if (Game.soundEnabled)
              Game.midi.play("/content/sound/speed_spirit.mid");

		try {
			
			// In modes 1 and 2, Resources is initialised before the images load. The call after
			// loading reinitialises it with the screen width and height in every mode, and the
			// later scaleX and scaleY calls use that.
			switch(Game.displayMode) {
				case 1: Resources.init(Game.screenWidth, Game.screenWidth); break;
				case 2: Resources.init(Game.screenWidth, Game.screenWidth); break;
			}
			
			backgroundImage = Resources.loadImage("/content/interface/CR_Splash.png");
			textImage = null;
			Resources.loadImage("/content/interface/abyss_logo.png");
			logoImage = Resources.loadCachedImage("/content/interface/fishlabs_logo.png");
			Resources.loadCachedImage("/content/interface/fishlabs_txt1.png");
			linkImage = Resources.loadCachedImage("/content/interface/fishlabs_link.png");
			Resources.init(Game.screenWidth, Game.screenHeight);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

          // The timer starts and loaded is set even when loading threw, because the catch only
          // prints the trace. update measures all phases from this moment.
          startTime = BitmapFontCanvas.currentTimeMillis();
		loaded = true;
	}
	
	public final void unload() {
		backgroundImage = null;
		logoImage = null;
		textImage = null;
		// With loaded false, PauseScreen.update calls onEnter again instead of update, which
		// reloads the images and restarts the timer and music.
		loaded = false;
		linkImage = null;
	}
	
	public final boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * Pausing leaves startTime alone, so time spent paused counts toward the 2000 and 4000 ms
	 * thresholds.
	 */
	public final void onPause() {}
	public final void onResume() {}
	
	/**
	* Updates by stepping through the splash cycle, from logo to full splash.
	* Once the splash cycle is complete, sets the menu to be active.
	* @param delta time since last frame draw
	*/
	public final void update(int delta) {

		// The screen is cleared to white every frame, so each phase redraws from scratch.
		Game.graphics.setColor(0xFFFFFF);
		Game.graphics.fillRect(0, 0,
			Game.screenWidth, Game.screenHeight);
		// for the first 2000 ms after start,
		// display logo
          long curr = BitmapFontCanvas.currentTimeMillis();
		if(curr - startTime < 2000L) {
			switch(Game.displayMode) {
				case 0: 
					Game.graphics.drawImage(logoImage, (Game.screenWidth - logoImage.getWidth()) / 2, 
						(Game.screenHeight - logoImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
					break;
				case 1:
					// Rotated by 90 degrees, the image's width and height trade places on screen,
					// so centring uses its height for x and its width for y. A 100 x 40 logo on a
					// 240 x 320 screen lands at (100, 110).
					Game.graphics.drawRegion(logoImage, 0, 0, 
						logoImage.getWidth(), logoImage.getHeight(), 
						Sprite.TRANS_ROT90, (Game.screenWidth - logoImage.getHeight()) / 2, 
						(Game.screenHeight - logoImage.getWidth()) / 2, Graphics.TOP | Graphics.LEFT);
					break;
				case 2: 
					Game.graphics.drawRegion(logoImage, 0, 0, 
						logoImage.getWidth(), logoImage.getHeight(), 
						Sprite.TRANS_ROT270, (Game.screenWidth - logoImage.getHeight()) / 2, 
						(Game.screenHeight - logoImage.getWidth()) / 2, Graphics.TOP | Graphics.LEFT);
					break;
			}
		} else {
			// if elapsed time between 2000 and 4000 ms,
			// display full splash
               curr = BitmapFontCanvas.currentTimeMillis();
			if(curr - startTime < 4000L) {
				switch(Game.displayMode) {
					case 0: 
						Game.graphics.drawImage(backgroundImage, (Game.screenWidth - backgroundImage.getWidth()) / 2,
								(Game.screenHeight - backgroundImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
						if(textImage != null) {
							Game.graphics.drawImage(textImage,
								Resources.scaleX(173) - textImage.getWidth(),
								Resources.scaleY(200) - textImage.getHeight(), Graphics.TOP | Graphics.LEFT);
						}
						break;
					case 1: 
						Game.graphics.drawRegion(backgroundImage, 0, 0, backgroundImage.getWidth(), 
							backgroundImage.getHeight(), Sprite.TRANS_ROT90,
							(Game.screenWidth - backgroundImage.getWidth()) / 2, 
							(Game.screenHeight - backgroundImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
						if(textImage != null) {
							Game.graphics.drawRegion(textImage, 0, 0, textImage.getWidth(), 
								textImage.getHeight(), Sprite.TRANS_ROT90, 1,
								(Game.screenWidth - textImage.getHeight()) / 2 + backgroundImage.getHeight() / 2 + 1, 
								20);
						}
						break;
					case 2: 
						Game.graphics.drawRegion(backgroundImage, 0, 0, backgroundImage.getWidth(), 
							backgroundImage.getHeight(), Sprite.TRANS_ROT270,
							(Game.screenWidth - backgroundImage.getWidth()) / 2, 
							(Game.screenHeight - backgroundImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
						if(textImage != null) {
							Game.graphics.drawRegion(textImage, 0, 0, textImage.getWidth(), 
								textImage.getHeight(), Sprite.TRANS_ROT270, Game.screenWidth - textImage.getWidth(),
								(Game.screenHeight - backgroundImage.getHeight()) / 2 + 2, Graphics.TOP | Graphics.LEFT);
						}
						break;
				}
				switch(Game.displayMode) {
					case 0: 
						// Mode 0 centres the link image horizontally, Resources.scaleY(10) above
						// the bottom edge. Modes 1 and 2 place it a scaled 10 in from the left or
						// right edge, centred vertically.
						Game.graphics.drawImage(linkImage, (Game.screenWidth - linkImage.getWidth()) / 2, 
							Game.screenHeight - linkImage.getHeight() - Resources.scaleY(10), Graphics.TOP | Graphics.LEFT);
						break;
					case 1: 
						Game.graphics.drawRegion(linkImage, 0, 0, 
							linkImage.getWidth(), linkImage.getHeight(), 
							Sprite.TRANS_ROT90, Resources.scaleX(10), 
							(Game.screenHeight - linkImage.getWidth()) / 2, Graphics.TOP | Graphics.LEFT);
						break;
					case 2: 
						Game.graphics.drawRegion(linkImage, 0, 0, 
							linkImage.getWidth(), 
							linkImage.getHeight(), Sprite.TRANS_ROT270,
							Game.screenWidth - linkImage.getHeight() - Resources.scaleX(10), 
							(Game.screenHeight - linkImage.getWidth()) / 2, Graphics.TOP | Graphics.LEFT);
						break;
				}
			} else {
				// from 4000 ms onward, display menu
				Game.screenManager.setScreen(Game.screens[1]);
			}
		}
	}
}
