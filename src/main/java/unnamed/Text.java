package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The game's text: one glyph sheet in three colours, 0 live, 1 selected and 2 greyed. Drawing,
 * measuring and the line height go through the font of the current style.
 */
public final class Text {

	private static BitmapFontCanvas[] fonts;

	private static BitmapFontCanvas font;

	/**
	 * Makes the three fonts; they draw through g.
	 */
	public static void init(Graphics g) {
		int[] colors = { 0xFFFFFF, 0xFFD800, 0x808080 };
		fonts = new BitmapFontCanvas[3];
		for (int i = 0; i < 3; i++) {
			fonts[i] = new BitmapFontCanvas("/content/interface/font.png", g);
			fonts[i].setTintColor(colors[i]);
		}
		font = fonts[0];
	}

	public static void setStyle(int style) {
		font = fonts[style];
	}

	/**
	 * Left to right from (x, y), the top left corner.
	 */
	public static void drawText(String s, int x, int y) {
		font.drawText(s, x, y);
	}

	/**
	 * Turned by 90 degrees: downward from y, left of x.
	 */
	public static void drawTextVertical(String s, int x, int y) {
		font.drawTextVertical(s, x, y);
	}

	/**
	 * Turned by 270 degrees: upward from y, right of x.
	 */
	public static void drawTextUpward(String s, int x, int y) {
		font.drawTextUpward(s, x, y);
	}

	public static int measureText(String s) {
		return font.measureText(s);
	}

	public static int lineHeight() {
		return font.rowHeight;
	}
}
