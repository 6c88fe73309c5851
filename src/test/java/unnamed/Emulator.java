package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Test helper: MicroEmulator's headless device in this JVM, running the game from its start.
 * start() boots the device and CCMIDlet once and waits until the splash has run and the game is
 * shown; tests begin behind the splash like the game itself. It counts the frames that the
 * device showed while the splash's clock was still closed, and keeps the last of them.
 */
final class Emulator {

	static CCMIDlet midlet;

	static int splashFrames;
	static int[] splashFrame, lastFrame;
	static long bootMillis, unlockMillis;

	static synchronized CCMIDlet start() throws Exception {
		if (midlet == null) {
			Headless headless = new Headless();
			java.lang.reflect.Field field = Headless.class.getDeclaredField("emulator");
			field.setAccessible(true);
			Common common = (Common) field.get(headless);
			field = Headless.class.getDeclaredField("context");
			field.setAccessible(true);
			((EmulatorContext) field.get(headless)).getDisplayComponent().addDisplayRepaintListener(new DisplayRepaintListener() {
				public void repaintInvoked(MutableImage image) {
					int[] frame = new int[image.getWidth() * image.getHeight()];
					image.getRGB(frame, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
					lastFrame = frame;
					if (BitmapFontCanvas.currentTimeMillis() == 0) {
						splashFrames++;
						splashFrame = frame;
					} else if (unlockMillis == 0) unlockMillis = System.currentTimeMillis();
				}
			});
			bootMillis = System.currentTimeMillis();
			common.initParams(new ArrayList(Arrays.asList(new String[] { "--rms", "memory", "--appclassloader", "system",
					"unnamed.CCMIDlet" })), new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true,
					false), J2SEDevice.class);
			common.initMIDlet(true);
			midlet = (CCMIDlet) MIDletBridge.getCurrentMIDlet();
			waitFor(new Condition() { boolean holds() { return midlet.game != null && midlet.game.running; } }, 20000);
		}
		return midlet;
	}

	/**
	 * Boots the game and pauses it, so that its loop draws only the pause overlay and leaves the
	 * menu, the text fonts and the render mode to the test.
	 */
	static void quiet() throws Exception {
		start();
		Game.screenManager.pause();
		Thread.sleep(100);
	}

	abstract static class Condition {
		abstract boolean holds() throws Exception;
	}

	static void waitFor(Condition condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}
}
