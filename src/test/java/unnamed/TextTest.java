/*
 * Draws the bitmap font and the menu widgets onto a test image and compares the pixels. Each item
 * must paint exactly what plain Text output gives in each style, and TimerLabel must cut its title
 * to fit. SlideMenu must slide and frame the selection in three layouts, and the tests also cover
 * the locale-to-language mapping and the call order of Sequencer. setUp points Text at the image's
 * graphics. tearDown points it back at Game.graphics and resets Sequencer.renderMode, since both
 * are static and shared. shot, box and at read results back as pixels, colour bounding boxes and
 * item positions.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The bitmap font, the menu items, SlideMenu and Sequencer, drawn on a 176 x 208 image.
 */
public class TextTest {

	/**
	 * Opaque ARGB values as getRGB returns them, so WHITE is -1, that is 0xFFFFFFFF.
	 */
	static final int WHITE = -1, YELLOW = 0xFFFFD800, GREY = 0xFF808080;

	/**
	 * Indexed by style: 0 is white, 1 yellow and 2 grey.
	 */
	static final int[] STYLE_COLOR = { WHITE, YELLOW, GREY };

	Image img;

	Graphics g;

	StringBuffer log = new StringBuffer();

	@Before
	public void setUp() throws Exception {
		Emulator.quiet();
		img = Image.createImage(176, 208);
		g = img.getGraphics();
		Text.init(g);
		clear();
	}

	@After
	public void tearDown() {
		Sequencer.renderMode = 0;
		Text.init(Game.graphics);
	}

	void clear() {
		// Colour 0 reads back as opaque black, 0xFF000000, so any other colour was drawn.
		g.setColor(0);
		g.fillRect(0, 0, 176, 208);
	}

	int[] shot() {
		int[] px = new int[176 * 208];
		img.getRGB(px, 0, 176, 0, 0, 176, 208);
		return px;
	}

	/** @return minX, minY, maxX, maxY and count of the pixels of colour c */
	int[] box(int c) {
		int[] px = shot(), b = { 999, 999, -1, -1, 0 };
		for (int i = 0; i < px.length; i++)
			if (px[i] == c) {
				b[0] = Math.min(b[0], i % 176);
				b[1] = Math.min(b[1], i / 176);
				b[2] = Math.max(b[2], i % 176);
				// The scan goes row by row, so the last match always has the greatest row. With no
				// match the result stays 999, 999, -1, -1, 0.
				b[3] = i / 176;
				b[4]++;
			}
		return b;
	}

	@Test
	public void bitmapFont() {
		int h = Text.lineHeight();
		// A space is 3 pixels wide.
		assertEquals(3, Text.measureText(" "));
		String all = "\u00A1\u00AB\u00BB\u00BF\u00C0\u00C9\u00D1\u00DC\u00DF\u00E7\u00FC\u0153\u0152\u011E\u0131\u00AE\u00A9\u2122";
		for (char c = 33; c < 127; c++) all += c;
		for (int i = 0; i < all.length(); i++) {
			String s = all.substring(i, i + 1);
			clear();
			Text.drawText(s, 10, 10);
			int[] b = box(WHITE);
			// Every glyph must leave white pixels, start no earlier than the given point and end
			// within one line height.
			assertTrue(s, b[4] > 0 && b[0] >= 10 && b[1] >= 10 && b[3] < 10 + h);
			// the glyph's last column, then one pixel of spacing
			assertEquals(s, 10 + Text.measureText(s) - 2, b[2]);
		}
		// Widths simply add, with no adjustment for the pair.
		assertEquals(Text.measureText("A") + Text.measureText("W"), Text.measureText("AW"));
		String s = "WORD LONGER THAN A LINE";
		int w = Text.measureText(s);
		clear();
		// Vertical text fills the line-height-wide column left of x = 100. It runs down from y =
		// 20 and ends within 9 pixels before 20 + w.
		Text.drawTextVertical(s, 100, 20);
		int[] b = box(WHITE);
		assertTrue(b[0] >= 100 - h && b[2] < 100 && b[1] >= 20 && b[3] > 20 + w - 9 && b[3] < 20 + w);
		clear();
		// Upward text mirrors it: it sits right of x = 100, rising from y = 190 to within 9 pixels
		// of 190 - w.
		Text.drawTextUpward(s, 100, 190);
		b = box(WHITE);
		assertTrue(b[0] >= 100 && b[2] < 100 + h && b[3] < 190 && b[1] < 190 - w + 9 && b[1] >= 190 - w);
		clear();
		Text.setStyle(1);
		Text.drawText(s, 0, 0);
		assertTrue(box(YELLOW)[4] > 100);
		// Style 1 draws only yellow, since every pixel is either the black background or yellow.
		assertEquals(176 * 208, box(0xFF000000)[4] + box(YELLOW)[4]);
	}

	/** Paints item in the three styles; each must equal text drawn by Text at its place. */
	void drawsAs(Character item, String text) {
		for (int style = 0; style < 3; style++) {
			// Style 0 applies while the animator plays, style 1 when the item is selected, and
			// style 2 when neither holds.
			item.animator.playing = style == 0;
			item.selected = style == 1;
			clear();
			item.paint();
			int[] drawn = shot();
			assertTrue(box(STYLE_COLOR[style])[4] > 0);
			clear();
			Text.setStyle(style);
			Text.drawText(text, item.getX(), item.getY());
			assertArrayEquals(text, shot(), drawn);
		}
	}

	@Test
	public void items() {
		LabelTable labels = new LabelTable();
		Animator animator = new Animator();
		ToggleButton toggle = new ToggleButton(labels, 0, 1, g, animator);
		Character[] items = { new TextItem(labels, 2, g, animator), new TextItem("Custom", g, animator), toggle };
		String[] texts = { labels.getLabel(2).toUpperCase(), "CUSTOM", labels.getLabel(0).toUpperCase() };
		for (int i = 0; i < 3; i++) {
			items[i].onAttach(null);
			items[i].setX(5 + i);
			items[i].setY(30 * i);
			// Each item is as wide as its upper-cased text and one line high.
			assertEquals(Text.measureText(texts[i]), items[i].getWidth());
			assertEquals(Text.lineHeight(), items[i].getHeight());
			drawsAs(items[i], texts[i]);
		}
		// Each updateAnimation flips the toggle, first to label 1 and then back to label 0.
		toggle.updateAnimation();
		drawsAs(toggle, labels.getLabel(1).toUpperCase());
		toggle.updateAnimation();
		drawsAs(toggle, texts[2]);

		TimerLabel timer = new TimerLabel("Time played in all the games", "12:34", 4, g, animator);
		timer.startSlide(null);
		// After startSlide the timer spans the screen less 4 pixels on each side, 168 in all.
		assertEquals(176 - 8, timer.getWidth());
		assertEquals(Text.lineHeight(), timer.getHeight());
		timer.setY(50);
		timer.setX(4);
		String title = "TIME PLAYED IN ALL THE GAMES";
		// The title gets 168 less the width of "99:99:99" plus two spaces, whatever value is
		// shown.
		int room = 176 - 8 - Text.measureText("99:99:99  ");
		for (int style = 0; style < 3; style++) {
			animator.playing = style == 0;
			timer.selected = style == 1;
			clear();
			timer.paint();
			int[] drawn = shot();
			// the longest cut title that fits beside the value
			int n = title.length();
			while (Text.measureText(title.substring(0, n) + "...") > room) n--;
			clear();
			Text.setStyle(style);
			Text.drawText(title.substring(0, n) + "...", 4, 50);
			// The value is right-aligned, ending 4 pixels from the right edge.
			Text.drawText("12:34", 176 - 4 - Text.measureText("12:34"), 50);
			assertArrayEquals(shot(), drawn);
		}
	}

	@Test
	public void language() {
		String[] locales = { "de-DE", "en", "fr-CA", "it", "es-ES", "pt-BR" };
		for (int i = 0; i < 6; i++) {
			System.setProperty("microedition.locale", locales[i]);
			// de-DE, en, fr-CA, it and es-ES map to 0 through 4. pt-BR falls back to 1, the same
			// as en, as does having no locale set.
			assertEquals(i < 5 ? i : 1, LabelTable.language());
		}
		System.clearProperty("microedition.locale");
		assertEquals(1, LabelTable.language());
	}

	/** Logs its calls to log */
	class Scene extends Component {
		String name;
		Scene(String name) { this.name = name; }
		/**
		 * Each call logs name, a code and a space: e for enter, u update, x exit, k plus the key,
		 * s slide start and E slide end.
		 */
		void add(String s) { log.append(name + s + " "); }
		public void enter() { add("e"); }
		public void update() { add("u"); }
		public void exit() { add("x"); }
		public void handleKey(short key) { add("k" + key); }
		public void onSlideStart() { add("s"); }
		public void onSlideEnd() { add("E"); }
	}

	void paint(SlideMenu menu, int frames) {
		// Clears before every frame, so the image holds only the last one.
		for (int f = 0; f < frames; f++) {
			clear();
			menu.paint();
		}
	}

	/** @return where the frame is drawn around e in renderMode 0 */
	int[] frame(Entity2 e) {
		// The frame reaches 2 pixels past each side of the item and starts 2 below its y. Its
		// right edge is getX() + width + 2 and its bottom getY() + 2 + height, inclusive as box
		// reports them.
		int x = e.getX() - 2, y = e.getY() + 2;
		return new int[] { x, y, x + e.getWidth() + 4, y + e.getHeight() };
	}

	/** @return x, y of each item */
	int[] at(Entity2[] items) {
		int[] p = new int[6];
		for (int i = 0; i < 6; i += 2) {
			p[i] = items[i / 2].getX();
			p[i + 1] = items[i / 2].getY();
		}
		return p;
	}

	@Test
	public void slideMenu() {
		Scene listener = new Scene("");
		Animator animator = new Animator();
		// With the animator stopped no item uses style 0, so the selected item is yellow, the rest
		// grey, and white is left for the frame alone.
		animator.playing = false;
		SlideMenu menu = new SlideMenu(0, 10, 176, 200, g);
		TextItem[] items = new TextItem[3];
		for (int i = 0; i < 3; i++) {
			menu.add(items[i] = new TextItem("Item " + i, g, animator));
			items[i].onAttach(null);
		}
		int h = Text.lineHeight();
		// from one item to the next: x, y in mode 0, 1 and 2
		int[] step = { 0, h, -h, 0, h, 0 };
		for (int mode = 0; mode < 3; mode++) {
			Sequencer.renderMode = (short) mode;
			items[1].select();
			items[2].deselect();
			menu.startSlide(listener);
			// startSlide already sets the rest positions. The first painted frame moves items
			// away, and 12 frames bring them back.
			int[] rest = at(items);
			for (int i = 0; i < 4; i++)
				assertEquals(step[2 * mode + i % 2], rest[i + 2] - rest[i]);
			paint(menu, 1);
			assertFalse(Arrays.equals(rest, at(items)));
			paint(menu, 12);
			assertArrayEquals(rest, at(items));
			assertTrue(box(YELLOW)[4] > 0 && box(GREY)[4] > 0);
			if (mode == 0) {
				// the frame, the only white, is on the selected item and glides to the next one
				assertArrayEquals(frame(items[1]), Arrays.copyOf(box(WHITE), 4));
				items[1].deselect();
				items[2].select();
				paint(menu, 1);
				// Partway through the glide, the frame's top lies between the frame tops of the
				// two items.
				int y = box(WHITE)[1];
				assertTrue(y > items[1].getY() + 2 && y < items[2].getY() + 2);
				paint(menu, 12);
				assertArrayEquals(frame(items[2]), Arrays.copyOf(box(WHITE), 4));
			}
			// Twelve frames of sliding out move the items off their rest places. Over each mode
			// the listener logs one slide start followed by one slide end.
			menu.beginSlideOut(listener);
			paint(menu, 12);
			assertFalse(Arrays.equals(rest, at(items)));
			assertEquals("s E ", log.toString());
			log.setLength(0);
		}
	}

	@Test
	public void sequencer() {
		Scene a = new Scene("a");
		Sequencer sequencer = new Sequencer();
		sequencer.addItem(a);
		sequencer.addItem(new Scene("b"));
		sequencer.setNextIndex(1);
		sequencer.start();
		sequencer.advance();
		sequencer.handleKey((short) 8);
		// start entered a, and the first advance and key 8 went to a. Once a is finished, the next
		// two advances log a's last update, its exit, b's entry and b's first update, and key 5
		// then reaches b.
		a.finished = true;
		sequencer.advance();
		sequencer.advance();
		sequencer.handleKey((short) 5);
		assertEquals("ae au ak8 au ax be bu bk5 ", log.toString());
	}
}
