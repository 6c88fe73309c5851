/*
 * Drives the game in MicroEmulator through Emulator, which boots it once for the whole class. The
 * tests share that running game and its static state, so NAME_ASCENDING fixes their order by the
 * letter prefixes. e_ runs last because exiting the menu stops the game loop.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The game as MicroEmulator runs it: the start, the splash screen, pause, music and the menu,
 * whose exit ends the game last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

	/**
	 * Reads the last repainted frame as RGB without alpha. The row stride is Game.screenWidth, so
	 * the device frame is taken to be as wide as the game.
	 */
	static int pixel(int x, int y) {
		return Emulator.lastFrame[x + y * Game.screenWidth] & 0xFFFFFF;
	}

	/**
	 * Resumes first, because while paused the loop draws only the overlay. The sleep lets about
	 * ten 40 ms frames of the new screen reach lastFrame.
	 */
	static void show(Screen screen) throws Exception {
		Game.screenManager.resume();
		Game.screenManager.setScreen(screen);
		Thread.sleep(400);
	}

	@Test
	public void a_splashOpensTimeAndResourcesThenTheGame() throws Exception {
		Emulator.start();
		// The splash must have shown 32 or more frames while its clock read 0, and the clock must
		// have opened at least 2048 ms after boot.
		assertTrue(Emulator.splashFrames >= 32);
		assertTrue(Emulator.unlockMillis - Emulator.bootMillis >= 2048);
		// Looks for a white caption pixel in the top left 60 x 48 of the last frame drawn before
		// the clock opened.
		boolean caption = false;
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 60; x++)
				caption |= (Emulator.splashFrame[x + y * Game.screenWidth] & 0xFFFFFF) == 0xFFFFFF;
		assertTrue(caption);
		assertTrue(BitmapFontCanvas.currentTimeMillis() > 0);
		assertNotNull(BitmapFontCanvas.openResource(GameTest.class, "/content/interface/CR_Splash.png"));
		assertFalse(BitmapFontCanvas.checkIntegrityA());
		assertFalse(BitmapFontCanvas.checkIntegrityB());
		assertFalse(BitmapFontCanvas.checkIntegrityC());
	}

	@Test
	public void b_splashScreenPlaysMusicShowsLogoTurnedThenMenu() throws Exception {
		Emulator.start();
		int cx = Game.screenWidth / 2, cy = Game.screenHeight / 2, logo = 0x0064C8;
		for (int mode = 0; mode < 3; mode++) {
			Game.displayMode = mode;
			show(Game.screens[0]);
			assertEquals(Player.STARTED, Game.midi.player.getState());
			// the 120 x 60 logo lies across in mode 0 and stands upright when turned
			assertEquals(mode == 0, pixel(cx + 40, cy) == logo);
			assertEquals(mode != 0, pixel(cx, cy + 40) == logo);
		}
		Game.displayMode = 0;
		show(Game.screens[0]);
		Thread.sleep(2000);
		assertEquals(0x28283C, pixel(cx, cy));
		// turned, the link image lies 10 px from the left edge
		Game.displayMode = 1;
		Thread.sleep(200);
		assertEquals(0xC87800, pixel(Resources.scaleX(10) + 2, cy));
		Game.displayMode = 0;
		Emulator.waitFor(new Emulator.Condition() {
			boolean holds() { return Game.screenManager.currentScreen == Game.screens[1]; }
		}, 4000);
	}

	@Test
	public void c_pauseShowsOverlayAndAKeyResumes() throws Exception {
		CCMIDlet midlet = Emulator.start();
		show(Game.screens[1]);
		// The sleep gives the loop time to draw the pause overlay. Any key then resumes, FIRE here
		// and UP after hideNotify pauses again.
		midlet.pauseApp();
		Thread.sleep(300);
		assertEquals(0x3C6986, pixel(4, Game.screenHeight / 2));
		assertEquals(0xFFFFFF, pixel(Game.screenWidth / 2, Game.screenHeight - 9));
		midlet.game.keyPressed(midlet.game.getKeyCode(Canvas.FIRE));
		assertFalse(Game.screenManager.paused);
		midlet.game.hideNotify();
		assertTrue(Game.screenManager.paused);
		midlet.game.keyPressed(midlet.game.getKeyCode(Canvas.UP));
		assertFalse(Game.screenManager.paused);
	}

	@Test
	public void d_musicPlaysOnlyWithSoundOn() throws Exception {
		Emulator.start();
		// Uses a player of its own, so the states checked leave Game.midi alone.
		MidiPlayer midi = new MidiPlayer();
		midi.play("/content/sound/speed_spirit.mid");
		assertEquals(Player.STARTED, midi.player.getState());
		midi.stop();
		assertEquals(Player.PREFETCHED, midi.player.getState());
		midi.resume();
		assertEquals(Player.STARTED, midi.player.getState());
		midi.release();
		assertEquals(Player.CLOSED, midi.player.getState());
		midi.play("/content/sound/speed_spirit.mid");
		midi.stop();
		midi.release();
		assertEquals(Player.CLOSED, midi.player.getState());
		// with no player yet, resume plays nothing and throws nothing
		new MidiPlayer().resume();
		// With sound off, entering the splash must leave a fresh player unmade. The shared player
		// and sound flag are put back for the later tests.
		Game.soundEnabled = false;
		MidiPlayer music = Game.midi;
		Game.midi = new MidiPlayer();
		show(Game.screens[0]);
		assertNull(Game.midi.player);
		Game.midi = music;
		Game.soundEnabled = true;
	}

	@Test
	public void e_menuMovesSelectionTogglesSoundAndExitQuits() throws Exception {
		final CCMIDlet midlet = Emulator.start();
		show(Game.screens[1]);
		MenuPage page = ((MenuScreen) Game.screens[1]).page;
		assertTrue(page.items[0].selected);
		press(midlet, Canvas.DOWN);
		assertTrue(page.items[1].selected);
		assertFalse(page.items[0].selected);
		// UP returns to item 0, the sound toggle, so the two FIREs switch the music off and on.
		press(midlet, Canvas.UP);
		press(midlet, Canvas.FIRE);
		assertFalse(Game.soundEnabled);
		assertEquals(Player.PREFETCHED, Game.midi.player.getState());
		press(midlet, Canvas.FIRE);
		assertTrue(Game.soundEnabled);
		assertEquals(Player.STARTED, Game.midi.player.getState());
		// From item 0, UP wraps to (0 + 3 - 1) % 3 = 2, the exit item. FIRE there stops the
		// animator and slides the menu out, and the slide's end exits the game.
		press(midlet, Canvas.UP);
		press(midlet, Canvas.FIRE);
		assertFalse(page.animator.isPlaying());
		Emulator.waitFor(new Emulator.Condition() { boolean holds() { return !midlet.game.running; } }, 3000);
	}

	static void press(CCMIDlet midlet, int action) {
		midlet.game.keyPressed(midlet.game.getKeyCode(action));
	}
}
