/*
 * Draws text from a 16-by-10 glyph sheet and runs a timed splash screen that gates other calls.
 * The image-path constructor measures each glyph from the sheet's pixels. The measure and draw
 * methods map each character to a glyph index and blit regions through one static Graphics. The
 * MIDlet constructor decrypts packedData, turns its first 80 bytes into 20 decimal strings and the
 * rest into splashImage, then shows the canvas. After startThread, run repaints until the counted
 * time reaches runLimit, then raises the static unlockStage and hands control to the MIDlet; until
 * then currentTimeMillis, openResource and getCurrentDisplayable return 0 or null.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * One class serves two roles, chosen by the constructor: a font instance uses only the glyph
 * fields, and a splash instance uses the decryption, timing and MIDlet fields. The static fields
 * graphics, strings, elapsedMs, midlet and unlockStage are shared by every instance, so
 * constructing a second font replaces the Graphics that all fonts draw into.
 */
public final class BitmapFontCanvas extends Canvas implements Runnable {

  	/**
  	 * Glyph sheet, replaced by a new RGB image on each tint; it is left null when the constructor
  	 * fails, and tinting or drawing then throws.
  	 */
  	private Image image;
  	/**
  	 * All three tables are indexed by x + 16 * y for cell column x and row y, so index 0 is the
  	 * top-left cell and 159 the bottom-right.
  	 */
  	private int[] glyphX;          // Glyph source x position
  	private int[] glyphY;          // Glyph source y position
  	private int[] glyphWidth;      // Glyph source width
  	/**
  	 * Public and compared with glyphHeight in drawTextVertical; both start equal, so changing it
  	 * after construction only shifts vertical text sideways.
  	 */
  	public int rowHeight;               // Glyph source height
  	/**
  	 * Height of every drawn glyph region, fixed at sheet height / 10; a 100-pixel-tall sheet gives
  	 * 10.
  	 */
  	private int glyphHeight;
  	/**
  	 * Width of one grid cell, sheet width / 16 truncated; a 130-pixel-wide sheet gives 8, and its
  	 * last 2 pixel columns are never read.
  	 */
  	private int glyphCellWidth;

	/**
	 * Static, so every font instance draws into whichever Graphics the most recently constructed
	 * font received.
	 */
	private static Graphics graphics;

  	/**
  	 * Extra pixels added after every glyph, the last one included, by measureText and all three
  	 * draw methods; set to 1 by the constructor and public so callers can change it.
  	 */
  	public int letterSpacing;

	/**
	 * Twenty entries filled by loadStrings with the decimal forms of the decrypted integers, then
	 * rewritten one per paint by decodeString; the checkIntegrity methods hash entries 9 and 17.
	 */
	private static String[] strings = new String[20];

	// Encrypted blob: 20 packed values followed by the splash image
	private static byte[] packedData = {
		2, -11, 51, -23, 56, 21, 14, 71, 27, -9,
		43, 32, -84, 125, 108, 105, 52, -86, -47, 68,
		37, -42, -30, -39, 82, 82, -68, 56, 102, 114,
		54, 118, -27, 79, 14, -31, -100, 100, 65, -1,
		-57, 81, -28, 111, 124, -124, 74, -67, -14, 100,
		117, -11, 122, -87, 85, 66, -77, 110, 90, -2,
		72, -11, -72, -128, 9, 20, -19, 61, 34, 54,
		41, -31, -42, 127, -123, 11, -96, 98, 74, -128,
		61, 15, 97, 29, 54, 38, -8, -80, -113, 119,
		39, 109, -19, -44, -113, 19, 3, 12, -106, 51,
		-122, -92, -96, 46, -61, 4, -109, 17, -62, 68,
		-13, -25, -89, -102, 62, 87, 69, 76, 15, -125,
		-104, 119, -56, 65, -23, -64, 40, -107, -13, -58,
		111, -98, -43, 93, 20, -108, -66, 123, -115, 90,
		-67, 10, -9, -12, -113, -121, -110, -79, -22, -75,
		101, 95, -115, 65, 4, 83, 90, -11, -18, -54,
		51, -92, -104, -29, 92, -95, 33, -8, 29, -127,
		62, -115, -25, -85, 17, 35, 92, 65, -84, -35,
		17, 103, -91, -70, 116, 40, -57, -51, -32, 62,
		82, 64, 120, -12, -104, 28, -116, -11, 3, 87,
		-24, 34, 22, 68, 23, 102, -106, -111, 9, -62,
		-18, 92, -35, -1, -115, 33, 82, 63, -89, 72,
		113, 65, 74, 109, 73, -7, -127, 50, 118, -126,
		106, 93, 38, 87, 89, 9, -96, 123, 10, -1,
		41, -16, 79, 11, 94, -27, 28, -37, -123, 24,
		-36, -4, 24, 2, 26, -54, 111, -85, 83, 95,
		-35, 94, -111, -17, 54, -122, -44, 88, 61, -27,
		-88, 97, 73, -7, 114, 6, -63, -79, 47, 38,
		-82, 44, 109, 13, -70, 20, -72, 9, 108, 99,
		45, -115, 23, 79, 22, -93, -32, -45, 125, -64,
		89, 122, -97, 47, -12, 116, -120, -50, -5, 39,
		77, 127, 65, -82, -11, 113, -71, -68, 5, 54,
		-98, -4, -56, 113, 39, -126, -112, -42, 61, -98,
		-21, 11, 70, 69, -71, -58, 42, -86, 94, -56,
		35, -62, 19, 19, -118, -103, 50, -34, 92, -117,
		-5, -112, -42, -20, -47, -70, -3, -22, -28, -98,
		-107, 75, 109, -52, 73, -63, -90, -57, 39, -30,
		-69, -63, 29, -28, 95, -27, 1, 54, -101, -70,
		-39, 126, 55, -78, -54, -51, -24, 55, -111, 39,
		120, 9, -49, -38, -104, -114, -12, -49, -69, -65,
		37, -96, -74, 1, 90, -124, -78, 2, -82, 25,
		118, 7, -37, -1, 82, -78, -34, 123, 41, -43,
		59, -88, -62, 1, -55, 64, -72, 0, 117, 10,
		-114, -47, 63, -50, -80, -57, 40, 21, 60, 87,
		33, -39, -86, 115, -52, -1, -26, 127, 17, -54,
		-6, -19, -9, 124, -126, 63, -46, -19, -78, -83,
		11, -69, -52, 36, 4, 10, -37, 33, -28, -111,
		-2, 123, 90, 26, 23, -64, -28, 83, 122, 90,
		-9, -77, -58, 46, -18, -70, -67, 121, -71, 51,
		46, 71, -29, -110, 60, 90, -5, -27, 64, 102,
		14, 100
	};
	/**
	 * Next strings entry that paint will pass through decodeString; it stops advancing at 20, so
	 * each entry is rewritten at most once per instance.
	 */
	private int stringIndex = 0;

	/**
	 * Milliseconds per splash frame; run sleeps for up to this long and adds exactly this amount
	 * to elapsedMs for each shown frame.
	 */
	private int frameDelay;
    /**
     * Counted splash duration in milliseconds; with frameDelay 64 and a limit of 2048, the loop
     * ends after 32 shown frames.
     */
    private long runLimit;
    /**
     * Static splash time counter, reset by the MIDlet constructor; the checkIntegrity methods also
     * subtract it, so their results depend on how far the splash has run.
     */
    private static long elapsedMs = 0L;

	/**
	 * Owning MIDlet, needed for Display lookups, for notifyDestroyed when loading fails, and for
	 * the cast in stopMidlet.
	 */
	private static MIDlet midlet;

    	////////////////////////////
    	// Image Decryption
    	////////////////////////////

    	private Image splashImage;
    	/**
    	 * Required value of the first byte of the blob; decryptBlob rejects any other value.
    	 */
    	private byte blobTag = 2;
    	/**
    	 * RC4 permutation, rebuilt by initRc4State and stepped in place by rc4Crypt.
    	 */
    	private final byte[] rc4State = new byte[256];
    	/**
    	 * RC4 counter i, kept between rc4Crypt calls so the keystream continues.
    	 */
    	private int rc4Index;
    	/**
    	 * RC4 index j, saved together with rc4Index.
    	 */
    	private int rc4Offset;

    	/**
    	 * Running SHA-1 chaining values H0 to H4: initSha1State sets them, sha1Block updates them
    	 * per block, and sha1Finish writes them out.
    	 */
    	private int sha1H0;
    	private int sha1H1;
    	private int sha1H2;
    	private int sha1H3;
    	private int sha1H4;
    	/**
    	 * Despite the name this counts bits: sha1Block adds 512 per 64-byte block, and sha1Finish
    	 * adds the buffered bytes times 8 to form the length field.
    	 */
    	private long sha1ByteCount;
    	/**
    	 * Bytes waiting in sha1Buffer, always 0 to 63 between calls.
    	 */
    	private int sha1BufferLen;
    	/**
    	 * Partial-block buffer; it is null after sha1Finish, so sha1Update must not run again
    	 * until initSha1State has.
    	 */
    	private byte[] sha1Buffer;
    	/**
    	 * 80-word message schedule reused by every sha1Block call.
    	 */
    	private int[] sha1Schedule;

    	/**
    	 * Static gate: 0 while the splash runs, raised by advanceStage when run ends;
    	 * currentTimeMillis, openResource, getCurrentDisplayable and paint all compare it with 1.
    	 */
    	private static int unlockStage = 0;
    	// Caption drawn on the splash screen
    	private static byte[] titleBytes = { 98, 111, 97, 114, 100, 46, 101, 120, 97, 109, 112, 108, 101 };
 
	/**
	 * Loads the sheet and derives each glyph's rectangle and width. Any exception, such as a
	 * missing resource, is swallowed and leaves image null, so the failure only shows on later
	 * calls. The Graphics is stored before loading, so it is replaced even when loading fails.
	 */
	public BitmapFontCanvas(String imagePath, Graphics gfx) {
    		graphics = gfx;

    		try {
        		// A path passed to Image.createImage is resolved as a resource; a missing file
        		// throws IOException, which the catch below absorbs.
        		image = Image.createImage(imagePath);

        		glyphX = new int[160];
        		glyphY = new int[160];
        		glyphWidth = new int[160];
        		// Ten rows of glyphs; a 100-pixel-tall sheet gives 10-pixel rows, and the pixels
        		// left over from an uneven height are ignored.
        		glyphHeight = rowHeight = image.getHeight() / 10;
        		glyphCellWidth = image.getWidth() / 16;

        		// Calculate each glyph rect and width
        		int[] px = new int[image.getWidth() * image.getHeight()];
        		// One full copy of the ARGB pixels with a row stride equal to the image width,
        		// which measureGlyphWidth indexes as x + y * width.
        		image.getRGB(px, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

        		// Visits all 160 cells; the loop order doesn't matter because each cell's entries
        		// depend only on its own column and row.
        		for (int x = 0; x < 16; x++) {
            			for (int y = 0; y < 10; y++) {
                			glyphX[x + 16 * y] = x * glyphCellWidth;
                			glyphY[x + 16 * y] = y * rowHeight;
                			glyphWidth[x + 16 * y] = measureGlyphWidth(x * glyphCellWidth, y * rowHeight, px);
            			}
        		}

        		// Set space width
        		letterSpacing = 1;
        		// Space has no ink, so measuring it would give the full cell width. It is set
        		// instead to one eighth of the cell, for example 8 >> 3 = 1 pixel, and because
        		// this runs after the loop it overrides the measured value.
        		glyphWidth[0] = glyphCellWidth >> 3;
    		} catch (Exception e) {
        		image = null;
    		}

    		// Hints the VM to reclaim the full-sheet pixel copy, which is no longer referenced.
    		System.gc();
    	}

    	/**
    	 * Splits 0xRRGGBB into channels, so 0x3366CC gives r = 0x33, g = 0x66, b = 0xCC; the masks
    	 * discard any alpha byte in rgb.
    	 */
    	public final void setTintColor(int rgb) {
        	tintImage(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255);
    	}

    	/**
    	 * Rebuilds image as a new ARGB image. Opaque white becomes fully transparent, and every
    	 * other pixel keeps its alpha but takes the given colour. Glyph rectangles and widths stay
    	 * valid because the size is unchanged. Tinting to 0xFFFFFF makes opaque ink exactly
    	 * 0xFFFFFFFF, which a later tint would then clear.
    	 */
    	private void tintImage(int r, int g, int b) {
        	int[] px = new int[image.getWidth() * image.getHeight()];
        	image.getRGB(px, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

        	int i = 0;
        	int ox = image.getWidth();

        	for (int y = 0; y < image.getHeight(); y++) {
            		for (int x = 0; x < image.getWidth(); x++) {
                		// Opaque white is treated as the sheet background, matching the test in
                		// measureGlyphWidth.
                		if (px[x + i] == 0xFFFFFFFF) {
                    			px[x + i] = 0x00FFFFFF;
                		} else {
                    			// Keeps the alpha byte and replaces RGB; a pixel 0x80123456 tinted
                    			// to 0xFF0000 becomes 0x80FF0000.
                    			px[x + i] = (px[x + i] >> 24 & 0xFF) << 24 | r << 16 | g << 8 | b;
                		}
            		}
            		// Moves i to the start of the next row, since px is row-major with a stride of
            		// width.
            		i += ox;
        	}

        	// The true flag keeps the alpha channel; without it the cleared background would draw
        	// opaque.
        	image = Image.createRGBImage(px, image.getWidth(), image.getHeight(), true);
    	}

    	// Glyph measure method
    	private int measureGlyphWidth(int offsetX, int offsetY, int[] px) {
        	// Scans the cell's columns from left to right and records the last column holding any
        	// ink, meaning a pixel with nonzero alpha that is not opaque white; the break only
        	// ends the current column. The result is that column + 1, so ink in columns 1 to 4 of
        	// an 8-wide cell gives 5. An empty cell keeps the initial cellWidth - 1 and returns
        	// the full cell width.
        	int width = glyphCellWidth - 1;
        	for (int x = 0; x < glyphCellWidth; x++) {
        	    for (int y = 0; y < rowHeight; y++) {
                	// Reads the full-sheet pixel copy at column offsetX + x, row offsetY + y.
                	int pixel = px[x + offsetX + (y + offsetY) * image.getWidth()];
                	if ((pixel >> 24 & 255) > 0 && pixel != 0xFFFFFFFF) {
                	    width = x;
                	    break;
                	}
            	}
        	}
        	return width + 1;
    	}

    	// Text width method
    	public final int measureText(String text) {
        	// Sums glyphWidth plus letterSpacing for each character, trailing spacing included, so
        	// widths 5 and 3 with spacing 1 measure 10. An empty string gives 0, and a null string
        	// throws.
        	int width = 0;
        	int index = 0;

        	for (int pos = 0; pos < text.length(); pos++) {
            		// Maps printable ASCII from space to tilde onto indexes 0 to 94 in order, then
            		// Latin-1 and a few Latin Extended-A letters onto 96 to 154. Index 95 and
            		// indexes 156 to 159 are never chosen, and U+0099 and U+2122 both use 155.
            		switch (text.charAt(pos)) {
            			case ' ': index = 0; break;
            			case '!': index = 1; break;
            			case '"': index = 2; break;
            			case '#': index = 3; break;
            			case '$': index = 4; break;
            			case '%': index = 5; break;
            			case '&': index = 6; break;
            			case '\'': index = 7; break;
            			case '(': index = 8; break;
            			case ')': index = 9; break;
            			case '*': index = 10; break;
            			case '+': index = 11; break;
            			case ',': index = 12; break;
            			case '-': index = 13; break;
            			case '.': index = 14; break;
            			case '/': index = 15; break;
            			case '0': index = 16; break;
            			case '1': index = 17; break;
            			case '2': index = 18; break;
            			case '3': index = 19; break;
            			case '4': index = 20; break;
            			case '5': index = 21; break;
            			case '6': index = 22; break;
            			case '7': index = 23; break;
            			case '8': index = 24; break;
            			case '9': index = 25; break;
            			case ':': index = 26; break;
            			case ';': index = 27; break;
            			case '<': index = 28; break;
            			case '=': index = 29; break;
            			case '>': index = 30; break;
            			case '?': index = 31; break;
            			case '@': index = 32; break;
            			case 'A': index = 33; break;
            			case 'B': index = 34; break;
            			case 'C': index = 35; break;
            			case 'D': index = 36; break;
            			case 'E': index = 37; break;
            			case 'F': index = 38; break;
            			case 'G': index = 39; break;
            			case 'H': index = 40; break;
            			case 'I': index = 41; break;
            			case 'J': index = 42; break;
            			case 'K': index = 43; break;
            			case 'L': index = 44; break;
            			case 'M': index = 45; break;
            			case 'N': index = 46; break;
            			case 'O': index = 47; break;
            			case 'P': index = 48; break;
            			case 'Q': index = 49; break;
            			case 'R': index = 50; break;
            			case 'S': index = 51; break;
            			case 'T': index = 52; break;
            			case 'U': index = 53; break;
            			case 'V': index = 54; break;
            			case 'W': index = 55; break;
            			case 'X': index = 56; break;
            			case 'Y': index = 57; break;
            			case 'Z': index = 58; break;
            			case '[': index = 59; break;
            			case '\\': index = 60; break;
            			case ']': index = 61; break;
            			case '^': index = 62; break;
            			case '_': index = 63; break;
            			case '`': index = 64; break;
            			case 'a': index = 65; break;
            			case 'b': index = 66; break;
            			case 'c': index = 67; break;
            			case 'd': index = 68; break;
            			case 'e': index = 69; break;
            			case 'f': index = 70; break;
            			case 'g': index = 71; break;
            			case 'h': index = 72; break;
            			case 'i': index = 73; break;
            			case 'j': index = 74; break;
            			case 'k': index = 75; break;
            			case 'l': index = 76; break;
            			case 'm': index = 77; break;
            			case 'n': index = 78; break;
            			case 'o': index = 79; break;
            			case 'p': index = 80; break;
            			case 'q': index = 81; break;
            			case 'r': index = 82; break;
            			case 's': index = 83; break;
            			case 't': index = 84; break;
            			case 'u': index = 85; break;
            			case 'v': index = 86; break;
            			case 'w': index = 87; break;
            			case 'x': index = 88; break;
            			case 'y': index = 89; break;
            			case 'z': index = 90; break;
            			case '{': index = 91; break;
            			case '|': index = 92; break;
            			case '}': index = 93; break;
            			case '~': index = 94; break;
            			case '\u00A1': index = 96; break;
            			case '\u00AB': index = 97; break;
            			case '\u00BB': index = 98; break;
            			case '\u00BF': index = 99; break;
            			case '\u00C0': index = 100; break;
            			case '\u00C1': index = 101; break;
            			case '\u00C2': index = 102; break;
            			case '\u00C4': index = 103; break;
            			case '\u00C7': index = 104; break;
            			case '\u00C8': index = 105; break;
            			case '\u00C9': index = 106; break;
            			case '\u00CA': index = 107; break;
            			case '\u00CB': index = 108; break;
            			case '\u00CC': index = 109; break;
            			case '\u00CD': index = 110; break;
            			case '\u00CE': index = 111; break;
            			case '\u00CF': index = 112; break;
            			case '\u00D1': index = 113; break;
            			case '\u00D2': index = 114; break;
            			case '\u00D3': index = 115; break;
            			case '\u00D4': index = 116; break;
            			case '\u00D6': index = 117; break;
            			case '\u00D9': index = 118; break;
            			case '\u00DA': index = 119; break;
            			case '\u00DB': index = 120; break;
            			case '\u00DC': index = 121; break;
            			case '\u00DF': index = 122; break;
            			case '\u00E0': index = 123; break;
            			case '\u00E1': index = 124; break;
            			case '\u00E2': index = 125; break;
            			case '\u00E4': index = 126; break;
            			case '\u00E7': index = 127; break;
            			case '\u00E8': index = 128; break;
            			case '\u00E9': index = 129; break;
            			case '\u00EA': index = 130; break;
            			case '\u00EB': index = 131; break;
            			case '\u00EC': index = 132; break;
            			case '\u00ED': index = 133; break;
            			case '\u00EE': index = 134; break;
            			case '\u00EF': index = 135; break;
            			case '\u00F1': index = 136; break;
            			case '\u00F2': index = 137; break;
            			case '\u00F3': index = 138; break;
            			case '\u00F4': index = 139; break;
            			case '\u00F6': index = 140; break;
            			case '\u00F9': index = 141; break;
            			case '\u00FA': index = 142; break;
            			case '\u00FB': index = 143; break;
            			case '\u00FC': index = 144; break;
            			case '\u00AE': index = 153; break;
            			case '\u011E': index = 147; break;
            			case '\u011F': index = 148; break;
            			case '\u0130': index = 151; break;
            			case '\u0131': index = 152; break;
            			case '\u0152': index = 146; break;
            			case '\u0153': index = 145; break;
            			case '\u015E': index = 149; break;
            			case '\u015F': index = 150; break;
            			case '\u00A9': index = 154; break;
            			case '\u0099': index = 155; break;
            			case '\u2122': index = 155; break;
            			// Any unmapped character, including control characters and unlisted
            			// accented letters, falls back to index 0 and takes the space's width.
            			default: index = 0; break;
            		}

            		width += glyphWidth[index] + letterSpacing;
        	}

        	return width;
    	}

    	// Text draw method
    	public final void drawText(String text, int cursorX, int cursorY) {
        	// Advances a pen by the same amounts that measureText adds, so a string drawn at x
        	// ends at x + measureText(text) minus the trailing letterSpacing.
        	int offsetX = 0;
        	int index = 0;

        	for (int pos = 0; pos < text.length(); pos++) {
            		// Same table as measureText; a new glyph must be added to all four switches,
            		// or measured and drawn widths will disagree.
            		switch (text.charAt(pos)) {
            			case ' ': index = 0; break;
            			case '!': index =1; break;
            			case '"': index = 2; break;
            			case '#': index = 3; break;
            			case '$': index = 4; break;
            			case '%': index = 5; break;
            			case '&': index = 6; break;
            			case '\'': index = 7; break;
            			case '(': index = 8; break;
            			case ')': index = 9; break;
            			case '*': index = 10; break;
            			case '+': index = 11; break;
            			case ',': index = 12; break;
            			case '-': index = 13; break;
            			case '.': index = 14; break;
            			case '/': index = 15; break;
            			case '0': index = 16; break;
            			case '1': index = 17; break;
            			case '2': index = 18; break;
            			case '3': index = 19; break;
            			case '4': index = 20; break;
            			case '5': index = 21; break;
            			case '6': index = 22; break;
            			case '7': index = 23; break;
            			case '8': index = 24; break;
            			case '9': index = 25; break;
            			case ':': index = 26; break;
            			case ';': index = 27; break;
            			case '<': index = 28; break;
            			case '=': index = 29; break;
            			case '>': index = 30; break;
            			case '?': index = 31; break;
            			case '@': index = 32; break;
            			case 'A': index = 33; break;
            			case 'B': index = 34; break;
            			case 'C': index = 35; break;
            			case 'D': index = 36; break;
            			case 'E': index = 37; break;
            			case 'F': index = 38; break;
            			case 'G': index = 39; break;
            			case 'H': index = 40; break;
            			case 'I': index = 41; break;
            			case 'J': index = 42; break;
            			case 'K': index = 43; break;
            			case 'L': index = 44; break;
            			case 'M': index = 45; break;
            			case 'N': index = 46; break;
            			case 'O': index = 47; break;
            			case 'P': index = 48; break;
            			case 'Q': index = 49; break;
            			case 'R': index = 50; break;
            			case 'S': index = 51; break;
            			case 'T': index = 52; break;
            			case 'U': index = 53; break;
            			case 'V': index = 54; break;
            			case 'W': index = 55; break;
            			case 'X': index = 56; break;
            			case 'Y': index = 57; break;
            			case 'Z': index = 58; break;
            			case '[': index = 59; break;
            			case '\\': index = 60; break;
            			case ']': index = 61; break;
            			case '^': index = 62; break;
            			case '_': index = 63; break;
            			case '`': index = 64; break;
            			case 'a': index = 65; break;
            			case 'b': index = 66; break;
            			case 'c': index = 67; break;
            			case 'd': index = 68; break;
            			case 'e': index = 69; break;
            			case 'f': index = 70; break;
            			case 'g': index = 71; break;
            			case 'h': index = 72; break;
            			case 'i': index = 73; break;
            			case 'j': index = 74; break;
            			case 'k': index = 75; break;
            			case 'l': index = 76; break;
            			case 'm': index = 77; break;
            			case 'n': index = 78; break;
            			case 'o': index = 79; break;
            			case 'p': index = 80; break;
            			case 'q': index = 81; break;
            			case 'r': index = 82; break;
            			case 's': index = 83; break;
            			case 't': index = 84; break;
            			case 'u': index = 85; break;
            			case 'v': index = 86; break;
            			case 'w': index = 87; break;
            			case 'x': index = 88; break;
            			case 'y': index = 89; break;
            			case 'z': index = 90; break;
            			case '{': index = 91; break;
            			case '|': index = 92; break;
            			case '}': index = 93; break;
            			case '~': index = 94; break;
            			case '\u00A1': index = 96; break;
            			case '\u00AB': index = 97; break;
            			case '\u00BB': index = 98; break;
            			case '\u00BF': index = 99; break;
            			case '\u00C0': index = 100; break;
            			case '\u00C1': index = 101; break;
            			case '\u00C2': index = 102; break;
            			case '\u00C4': index = 103; break;
            			case '\u00C7': index = 104; break;
            			case '\u00C8': index = 105; break;
            			case '\u00C9': index = 106; break;
            			case '\u00CA': index = 107; break;
            			case '\u00CB': index = 108; break;
            			case '\u00CC': index = 109; break;
            			case '\u00CD': index = 110; break;
            			case '\u00CE': index = 111; break;
            			case '\u00CF': index = 112; break;
            			case '\u00D1': index = 113; break;
            			case '\u00D2': index = 114; break;
            			case '\u00D3': index = 115; break;
            			case '\u00D4': index = 116; break;
            			case '\u00D6': index = 117; break;
            			case '\u00D9': index = 118; break;
            			case '\u00DA': index = 119; break;
            			case '\u00DB': index = 120; break;
            			case '\u00DC': index = 121; break;
            			case '\u00DF': index = 122; break;
            			case '\u00E0': index = 123; break;
            			case '\u00E1': index = 124; break;
            			case '\u00E2': index = 125; break;
            			case '\u00E4': index = 126; break;
            			case '\u00E7': index = 127; break;
            			case '\u00E8': index = 128; break;
            			case '\u00E9': index = 129; break;
            			case '\u00EA': index = 130; break;
            			case '\u00EB': index = 131; break;
            			case '\u00EC': index = 132; break;
            			case '\u00ED': index = 133; break;
            			case '\u00EE': index = 134; break;
            			case '\u00EF': index = 135; break;
            			case '\u00F1': index = 136; break;
            			case '\u00F2': index = 137; break;
            			case '\u00F3': index = 138; break;
            			case '\u00F4': index = 139; break;
            			case '\u00F6': index = 140; break;
            			case '\u00F9': index = 141; break;
            			case '\u00FA': index = 142; break;
            			case '\u00FB': index = 143; break;
            			case '\u00FC': index = 144; break;
            			case '\u00AE': index = 153; break;
            			case '\u011E': index = 147; break;
            			case '\u011F': index = 148; break;
            			case '\u0130': index = 151; break;
            			case '\u0131': index = 152; break;
            			case '\u0152': index = 146; break;
            			case '\u0153': index = 145; break;
            			case '\u015E': index = 149; break;
            			case '\u015F': index = 150; break;
            			case '\u00A9': index = 154; break;
            			case '\u0099': index = 155; break;
            			case '\u2122': index = 155; break;
            			default: index = 0; break;
            		}

            		// MIDP treats anchor 0 as TOP|LEFT, so each glyph's top-left corner lands at
            		// the pen; all glyphs share glyphHeight, so a line stays aligned.
            		graphics.drawRegion(image, glyphX[index], glyphY[index], glyphWidth[index], glyphHeight,
                                Sprite.TRANS_NONE, cursorX + offsetX, cursorY, 0);

            		offsetX = offsetX + glyphWidth[index] + letterSpacing;
        	}
    	}

    	// Vertical text draw method
    	public final void drawTextVertical(String text, int cursorX, int cursorY) {
        	// glyphHeight and rowHeight start equal, so this moves the column only if a caller has
        	// changed the public rowHeight; the column then shifts left by the difference.
        	cursorX = cursorX - (glyphHeight - rowHeight);
        	int offsetY = 0;
        	int index = 0;

        	for (int pos = 0; pos < text.length(); pos++) {
            		switch (text.charAt(pos)) {
            			case ' ': index = 0; break;
            			case '!': index = 1; break;
            			case '"': index = 2; break;
            			case '#': index = 3; break;
            			case '$': index = 4; break;
            			case '%': index = 5; break;
            			case '&': index = 6; break;
            			case '\'': index = 7; break;
            			case '(': index = 8; break;
            			case ')': index = 9; break;
            			case '*': index = 10; break;
            			case '+': index = 11; break;
            			case ',': index = 12; break;
            			case '-': index = 13; break;
            			case '.': index = 14; break;
            			case '/': index = 15; break;
            			case '0': index = 16; break;
            			case '1': index = 17; break;
            			case '2': index = 18; break;
            			case '3': index = 19; break;
            			case '4': index = 20; break;
            			case '5': index = 21; break;
            			case '6': index = 22; break;
            			case '7': index = 23; break;
            			case '8': index = 24; break;
            			case '9': index = 25; break;
            			case ':': index = 26; break;
            			case ';': index = 27; break;
            			case '<': index = 28; break;
            			case '=': index = 29; break;
            			case '>': index = 30; break;
            			case '?': index = 31; break;
            			case '@': index = 32; break;
            			case 'A': index = 33; break;
            			case 'B': index = 34; break;
            			case 'C': index = 35; break;
            			case 'D': index = 36; break;
            			case 'E': index = 37; break;
            			case 'F': index = 38; break;
            			case 'G': index = 39; break;
            			case 'H': index = 40; break;
            			case 'I': index = 41; break;
            			case 'J': index = 42; break;
            			case 'K': index = 43; break;
            			case 'L': index = 44; break;
            			case 'M': index = 45; break;
            			case 'N': index = 46; break;
            			case 'O': index = 47; break;
            			case 'P': index = 48; break;
            			case 'Q': index = 49; break;
            			case 'R': index = 50; break;
            			case 'S': index = 51; break;
            			case 'T': index = 52; break;
            			case 'U': index = 53; break;
            			case 'V': index = 54; break;
            			case 'W': index = 55; break;
            			case 'X': index = 56; break;
            			case 'Y': index = 57; break;
            			case 'Z': index = 58; break;
            			case '[': index = 59; break;
            			case '\\': index = 60; break;
            			case ']': index = 61; break;
            			case '^': index = 62; break;
            			case '_': index = 63; break;
            			case '`': index = 64; break;
            			case 'a': index = 65; break;
            			case 'b': index = 66; break;
            			case 'c': index = 67; break;
            			case 'd': index = 68; break;
            			case 'e': index = 69; break;
            			case 'f': index = 70; break;
            			case 'g': index = 71; break;
            			case 'h': index = 72; break;
            			case 'i': index = 73; break;
            			case 'j': index = 74; break;
            			case 'k': index = 75; break;
            			case 'l': index = 76; break;
            			case 'm': index = 77; break;
            			case 'n': index = 78; break;
            			case 'o': index = 79; break;
            			case 'p': index = 80; break;
            			case 'q': index = 81; break;
            			case 'r': index = 82; break;
            			case 's': index = 83; break;
            			case 't': index = 84; break;
            			case 'u': index = 85; break;
            			case 'v': index = 86; break;
            			case 'w': index = 87; break;
            			case 'x': index = 88; break;
            			case 'y': index = 89; break;
            			case 'z': index = 90; break;
            			case '{': index = 91; break;
            			case '|': index = 92; break;
            			case '}': index = 93; break;
            			case '~': index = 94; break;
            			case '\u00A1': index = 96; break;
            			case '\u00AB': index = 97; break;
            			case '\u00BB': index = 98; break;
            			case '\u00BF': index = 99; break;
            			case '\u00C0': index = 100; break;
            			case '\u00C1': index = 101; break;
            			case '\u00C2': index = 102; break;
            			case '\u00C4': index = 103; break;
            			case '\u00C7': index = 104; break;
            			case '\u00C8': index = 105; break;
            			case '\u00C9': index = 106; break;
            			case '\u00CA': index = 107; break;
            			case '\u00CB': index = 108; break;
            			case '\u00CC': index = 109; break;
            			case '\u00CD': index = 110; break;
            			case '\u00CE': index = 111; break;
            			case '\u00CF': index = 112; break;
            			case '\u00D1': index = 113; break;
            			case '\u00D2': index = 114; break;
            			case '\u00D3': index = 115; break;
            			case '\u00D4': index = 116; break;
            			case '\u00D6': index = 117; break;
            			case '\u00D9': index = 118; break;
            			case '\u00DA': index = 119; break;
            			case '\u00DB': index = 120; break;
            			case '\u00DC': index = 121; break;
            			case '\u00DF': index = 122; break;
            			case '\u00E0': index = 123; break;
            			case '\u00E1': index = 124; break;
            			case '\u00E2': index = 125; break;
            			case '\u00E4': index = 126; break;
            			case '\u00E7': index = 127; break;
            			case '\u00E8': index = 128; break;
            			case '\u00E9': index = 129; break;
            			case '\u00EA': index = 130; break;
            			case '\u00EB': index = 131; break;
            			case '\u00EC': index = 132; break;
            			case '\u00ED': index = 133; break;
            			case '\u00EE': index = 134; break;
            			case '\u00EF': index = 135; break;
            			case '\u00F1': index = 136; break;
            			case '\u00F2': index = 137; break;
            			case '\u00F3': index = 138; break;
            			case '\u00F4': index = 139; break;
            			case '\u00F6': index = 140; break;
            			case '\u00F9': index = 141; break;
            			case '\u00FA': index = 142; break;
            			case '\u00FB': index = 143; break;
            			case '\u00FC': index = 144; break;
            			case '\u00AE': index = 153; break;
            			case '\u011E': index = 147; break;
            			case '\u011F': index = 148; break;
            			case '\u0130': index = 151; break;
            			case '\u0131': index = 152; break;
            			case '\u0152': index = 146; break;
            			case '\u0153': index = 145; break;
            			case '\u015E': index = 149; break;
            			case '\u015F': index = 150; break;
            			case '\u00A9': index = 154; break;
            			case '\u0099': index = 155; break;
            			case '\u2122': index = 155; break;
            			default: index = 0; break;
            		}

            		// TRANS_ROT90 turns it by 90 degrees, so the glyph becomes glyphHeight wide.
            		// Placing it at cursorX - glyphHeight makes it end at cursorX, with text
            		// running downward.
            		graphics.drawRegion(image, glyphX[index], glyphY[index], glyphWidth[index], glyphHeight,
                                Sprite.TRANS_ROT90, cursorX - glyphHeight, cursorY + offsetY, 0);

            		// Each rotated glyph occupies glyphWidth pixels downward, so the next one
            		// starts that far plus letterSpacing lower; widths 5 and 3 with spacing 1
            		// place glyphs at cursorY and cursorY + 6.
            		offsetY = offsetY + glyphWidth[index] + letterSpacing;
        	}
    	}

    	// Upward text draw method
    	public final void drawTextUpward(String text, int cursorX, int cursorY) {
        	// Runs text from bottom to top starting at cursorY, with each glyph turned by
        	// TRANS_ROT270 and its left edge at cursorX.
        	int offsetY = 0;
        	int index = 0;

        	for (int pos = 0; pos < text.length(); pos++) {
            		switch (text.charAt(pos)) {
            			case ' ': index = 0; break;
            			case '!': index = 1; break;
            			case '"': index = 2; break;
            			case '#': index = 3; break;
            			case '$': index = 4; break;
            			case '%': index = 5; break;
            			case '&': index = 6; break;
            			case '\'': index = 7; break;
            			case '(': index = 8; break;
            			case ')': index = 9; break;
            			case '*': index = 10; break;
            			case '+': index = 11; break;
            			case ',': index = 12; break;
            			case '-': index = 13; break;
            			case '.': index = 14; break;
            			case '/': index = 15; break;
            			case '0': index = 16; break;
            			case '1': index = 17; break;
            			case '2': index = 18; break;
            			case '3': index = 19; break;
            			case '4': index = 20; break;
            			case '5': index = 21; break;
            			case '6': index = 22; break;
            			case '7': index = 23; break;
            			case '8': index = 24; break;
            			case '9': index = 25; break;
            			case ':': index = 26; break;
            			case ';': index = 27; break;
            			case '<': index = 28; break;
            			case '=': index = 29; break;
            			case '>': index = 30; break;
            			case '?': index = 31; break;
            			case '@': index = 32; break;
            			case 'A': index = 33; break;
            			case 'B': index = 34; break;
            			case 'C': index = 35; break;
            			case 'D': index = 36; break;
            			case 'E': index = 37; break;
            			case 'F': index = 38; break;
            			case 'G': index = 39; break;
            			case 'H': index = 40; break;
            			case 'I': index = 41; break;
            			case 'J': index = 42; break;
            			case 'K': index = 43; break;
            			case 'L': index = 44; break;
            			case 'M': index = 45; break;
            			case 'N': index = 46; break;
            			case 'O': index = 47; break;
            			case 'P': index = 48; break;
            			case 'Q': index = 49; break;
            			case 'R': index = 50; break;
            			case 'S': index = 51; break;
            			case 'T': index = 52; break;
            			case 'U': index = 53; break;
            			case 'V': index = 54; break;
            			case 'W': index = 55; break;
            			case 'X': index = 56; break;
            			case 'Y': index = 57; break;
            			case 'Z': index = 58; break;
            			case '[': index = 59; break;
            			case '\\': index = 60; break;
            			case ']': index = 61; break;
            			case '^': index = 62; break;
            			case '_': index = 63; break;
            			case '`': index = 64; break;
            			case 'a': index = 65; break;
            			case 'b': index = 66; break;
            			case 'c': index = 67; break;
            			case 'd': index = 68; break;
            			case 'e': index = 69; break;
            			case 'f': index = 70; break;
            			case 'g': index = 71; break;
            			case 'h': index = 72; break;
            			case 'i': index = 73; break;
            			case 'j': index = 74; break;
            			case 'k': index = 75; break;
            			case 'l': index = 76; break;
            			case 'm': index = 77; break;
            			case 'n': index = 78; break;
            			case 'o': index = 79; break;
            			case 'p': index = 80; break;
            			case 'q': index = 81; break;
            			case 'r': index = 82; break;
            			case 's': index = 83; break;
            			case 't': index = 84; break;
            			case 'u': index = 85; break;
            			case 'v': index = 86; break;
            			case 'w': index = 87; break;
            			case 'x': index = 88; break;
            			case 'y': index = 89; break;
            			case 'z': index = 90; break;
            			case '{': index = 91; break;
            			case '|': index = 92; break;
            			case '}': index = 93; break;
            			case '~': index = 94; break;
            			case '\u00A1': index = 96; break;
            			case '\u00AB': index = 97; break;
            			case '\u00BB': index = 98; break;
            			case '\u00BF': index = 99; break;
            			case '\u00C0': index = 100; break;
            			case '\u00C1': index = 101; break;
            			case '\u00C2': index = 102; break;
            			case '\u00C4': index = 103; break;
            			case '\u00C7': index = 104; break;
            			case '\u00C8': index = 105; break;
            			case '\u00C9': index = 106; break;
            			case '\u00CA': index = 107; break;
            			case '\u00CB': index = 108; break;
            			case '\u00CC': index = 109; break;
            			case '\u00CD': index = 110; break;
            			case '\u00CE': index = 111; break;
            			case '\u00CF': index = 112; break;
            			case '\u00D1': index = 113; break;
            			case '\u00D2': index = 114; break;
            			case '\u00D3': index = 115; break;
            			case '\u00D4': index = 116; break;
            			case '\u00D6': index = 117; break;
            			case '\u00D9': index = 118; break;
            			case '\u00DA': index = 119; break;
            			case '\u00DB': index = 120; break;
            			case '\u00DC': index = 121; break;
            			case '\u00DF': index = 122; break;
            			case '\u00E0': index = 123; break;
            			case '\u00E1': index = 124; break;
            			case '\u00E2': index = 125; break;
            			case '\u00E4': index = 126; break;
            			case '\u00E7': index = 127; break;
            			case '\u00E8': index = 128; break;
            			case '\u00E9': index = 129; break;
            			case '\u00EA': index = 130; break;
            			case '\u00EB': index = 131; break;
            			case '\u00EC': index = 132; break;
            			case '\u00ED': index = 133; break;
            			case '\u00EE': index = 134; break;
            			case '\u00EF': index = 135; break;
            			case '\u00F1': index = 136; break;
            			case '\u00F2': index = 137; break;
            			case '\u00F3': index = 138; break;
            			case '\u00F4': index = 139; break;
            			case '\u00F6': index = 140; break;
            			case '\u00F9': index = 141; break;
            			case '\u00FA': index = 142; break;
            			case '\u00FB': index = 143; break;
            			case '\u00FC': index = 144; break;
            			case '\u00AE': index = 153; break;
            			case '\u011E': index = 147; break;
            			case '\u011F': index = 148; break;
            			case '\u0130': index = 151; break;
            			case '\u0131': index = 152; break;
            			case '\u0152': index = 146; break;
            			case '\u0153': index = 145; break;
            			case '\u015E': index = 149; break;
            			case '\u015F': index = 150; break;
            			case '\u00A9': index = 154; break;
            			case '\u0099': index = 155; break;
            			case '\u2122': index = 155; break;
            			default: index = 0; break;
            		}

            		// The offset grows before drawing, so the first glyph's top is at cursorY -
            		// width - letterSpacing. With width 5, spacing 1 and cursorY 100, it covers
            		// rows 94 to 98 and leaves row 99 clear.
            		offsetY = offsetY + glyphWidth[index] + letterSpacing;

            		// After ROT270 the region is glyphHeight wide and glyphWidth tall, anchored
            		// top-left at the computed point.
            		graphics.drawRegion(image, glyphX[index], glyphY[index], glyphWidth[index], glyphHeight,
                                Sprite.TRANS_ROT270, cursorX, cursorY - offsetY, 0);
        	}
    	}

    	/**
    	 * RC4 key schedule. It starts from the identity permutation and swaps each slot with one
    	 * chosen by the running sum j. Java bytes are signed, but masking the sum with 0xFF gives
    	 * the same result as unsigned addition mod 256. An empty key throws ArithmeticException in
    	 * the modulo. Both stream indexes are reset, so the next rc4Crypt starts a fresh
    	 * keystream.
    	 */
    	private void initRc4State(byte[] key) {
        	for (int i = 0; i < 256; i++) {
            		this.rc4State[i] = (byte) i;
        	}
        	int j = 0;
        	for (int i = 0; i < 256; i++) {
            		j = (j + this.rc4State[i] + key[i % key.length]) & 0xFF;
            		byte t = this.rc4State[i];
            		this.rc4State[i] = this.rc4State[j];
            		this.rc4State[j] = t;
        	}
        	this.rc4Index = 0;
        	this.rc4Offset = 0;
    	}

    	/**
    	 * Folds the platform-default bytes of s from last to first. h starts at 147, and each step
    	 * sets h to h * 147 XOR the signed byte, wrapping at 32 bits. For "A" (65) this gives 147
    	 * * 147 = 21609, then 21609 XOR 65 = 21544; an empty string gives 147. Non-ASCII bytes are
    	 * negative and sign-extend into the high bits before the XOR.
    	 */
    	private static final int hashString(String s) {
        	byte[] b = s.getBytes();
        	int h = 147;
        	try {
            		int l = b.length;
            		while (l > 0) {
                		l -= 1;
                		h = h * 147 ^ b[l];
            		}
        	} catch (Exception ex) {}
        	return h;
    	}

    	/**
    	 * Returns the real clock only after the splash has raised unlockStage; before that it
    	 * returns 0, so code that times itself with it sees no time pass.
    	 */
    	public static long currentTimeMillis() {
        	if (unlockStage >= 1) {
            		return System.currentTimeMillis();
        	}
        	return 0L;
    	}

    	/**
    	 * Returns null before the splash finishes. With a class, the path is resolved by that
    	 * class's rules. With null, a leading slash is added if missing, so data.bin becomes
    	 * /data.bin, and the String class loads it from the root.
    	 */
    	public static InputStream openResource(Class cls, String path) {
        	if (unlockStage >= 1) {
            		if (cls != null) {
                		return cls.getResourceAsStream(path);
            		}
            		if (!path.startsWith("/")) {
                		path = new StringBuffer().append("/").append(path).toString();
            		}
            		return "".getClass().getResourceAsStream(path);
        	}
        	return null;
    	}

    	/**
    	 * Transforms each character by subtracting one and then XORing with its position; the
    	 * length is preserved. For example, "cc" becomes "bc": 'c' - 1 = 'b', XOR 0 leaves 'b',
    	 * and 'b' XOR 1 is 'c'. An empty input returns an empty string.
    	 */
    	private String decodeString(String encoded) {
        	char[] arr = new char[encoded.length()];
        	encoded.getChars(0, encoded.length(), arr, 0);
        	int xorVal = 0;
        	for (int i = 0; i < arr.length; i++) {
            		arr[i] = (char) ((arr[i] - 1) ^ (xorVal++));
        	}
        	return new String(arr);
    	}

    	/**
    	 * RC4 keystream step. For each byte it advances i, adds the permuted value to j, swaps the
    	 * two slots, and XORs the source byte with the slot picked by their sum. Because i and j
    	 * are saved, two 10-byte calls give the same output as one 20-byte call. Encryption and
    	 * decryption are the same operation, and src and out may be different arrays.
    	 */
    	private void rc4Crypt(byte[] src, int offset, byte[] out, int outOffset, int len) {
        	int i = this.rc4Index;
        	int j = this.rc4Offset;
        	for (int n = 0; n < len; n++) {
            		i = (i + 1) & 0xFF;
            		j = (j + this.rc4State[i]) & 0xFF;
            		byte t = this.rc4State[i];
            		this.rc4State[i] = this.rc4State[j];
            		this.rc4State[j] = t;
            		out[outOffset + n] = (byte) (src[offset + n] ^ this.rc4State[(this.rc4State[i] + this.rc4State[j]) & 0xFF]);
        	}
        	this.rc4Index = i;
        	this.rc4Offset = j;
    	}

    	/**
    	 * Loads the standard SHA-1 starting values and empty counters, and allocates fresh buffer
    	 * and schedule arrays. This must run before sha1Update after every sha1Finish, because
    	 * finishing drops both arrays. The first store to sha1H4 is overwritten a few lines later,
    	 * so only the last one counts.
    	 */
    	private final void initSha1State() {
        	this.sha1H0 = 0x67452301;
        	this.sha1H1 = 0xEFCDAB89;
        	this.sha1H2 = 0x98BADCFE;
        	this.sha1H3 = 0x10325476;
        	this.sha1H4 = 0;
        	this.sha1ByteCount = 0L;
        	this.sha1BufferLen = 0;
        	this.sha1H4 = 0xC3D2E1F0;
        	this.sha1Buffer = new byte[64];
        	this.sha1Schedule = new int[80];
    	}

    	/**
    	 * Stores value with the most significant byte first, so 258 becomes 00 00 01 02.
    	 */
    	private static void writeIntBigEndian(byte[] buf, int offset, int value) {
        	buf[offset] = (byte) (value >>> 24);
        	buf[offset + 1] = (byte) (value >>> 16);
        	buf[offset + 2] = (byte) (value >>> 8);
        	buf[offset + 3] = (byte) value;
    	}

    	/**
    	 * Compresses one 64-byte block at offset into H0 to H4; the array must hold 64 bytes from
    	 * offset. The first 16 schedule words are big-endian reads of the block, and each later
    	 * word is an XOR of four earlier words rotated left by one. Four runs of 20 rounds use the
    	 * choose, parity, majority and parity functions, with the SHA-1 round constants written as
    	 * signed ints.
    	 */
    	private void sha1Block(byte[] block, int offset) {
        	int[] w = this.sha1Schedule;
        	int i = 0;
        	while (i < 16) {
            		w[i] = ((block[offset] & 0xFF) << 24)
                 		| ((block[offset + 1] & 0xFF) << 16)
                 		| ((block[offset + 2] & 0xFF) << 8)
                 		| (block[offset + 3] & 0xFF);
            		i++;
            		offset += 4;
        	}
        	for (int j = 16; j < 80; j++) {
            		int t = w[j - 3] ^ w[j - 8] ^ w[j - 14] ^ w[j - 16];
            		w[j] = (t >>> 31) | (t << 1);
        	}
        	int a = this.sha1H0;
        	int b = this.sha1H1;
        	int c = this.sha1H2;
        	int d = this.sha1H3;
        	int e = this.sha1H4;
        	int j = 0;
        	while (j < 20) {
            		// Each round adds a rotated left by 5, the round function of b, c and d, e,
            		// the schedule word and the constant; b is rotated left by 30 as the registers
            		// shift down.
            		int t = ((a << 5) | (a >>> 27)) + ((b & c) | (~b & d)) + e + w[j] + 1518500249;
            		e = d; d = c; c = (b << 30) | (b >>> 2); b = a; a = t;
            		j++;
        	}
        	while (j < 40) {
            		int t = ((a << 5) | (a >>> 27)) + (b ^ c ^ d) + e + w[j] + 1859775393;
            		e = d; d = c; c = (b << 30) | (b >>> 2); b = a; a = t;
            		j++;
        	}
        	while (j < 60) {
            		int t = ((a << 5) | (a >>> 27)) + ((b & c) | (b & d) | (c & d)) + e + w[j] - 1894007588;
            		e = d; d = c; c = (b << 30) | (b >>> 2); b = a; a = t;
            		j++;
        	}
        	while (j < 80) {
            		int t = ((a << 5) | (a >>> 27)) + (b ^ c ^ d) + e + w[j] - 899497514;
            		e = d; d = c; c = (b << 30) | (b >>> 2); b = a; a = t;
            		j++;
        	}
        	this.sha1H0 += a;
        	this.sha1H1 += b;
        	this.sha1H2 += c;
        	this.sha1H3 += d;
        	this.sha1H4 += e;
        	// Adds 512 bits per block; sha1Finish reads this as the message length in bits.
        	this.sha1ByteCount += 512L;
    	}

    	/**
    	 * Pads and closes the hash, then writes H0 to H4 as 20 big-endian bytes at offset. Padding
    	 * appends 0x80, zeros up to byte 56, and the 64-bit bit length. For example, 10 bytes
    	 * buffered after one full block give bitLen 512 + 80 = 592 and need only one final block.
    	 * If the buffer is already null, padding is skipped and the same digest is written again.
    	 */
    	private final void sha1Finish(byte[] out, int offset) {
        	int len;
        	byte[] buf = this.sha1Buffer;
        	if (buf != null) {
            		len = this.sha1BufferLen;
            		long bitLen = this.sha1ByteCount + (len << 3);
            		buf[len++] = (byte) 0x80;
            		// With 60 bytes buffered, the marker goes at 60 and len becomes 61 > 56, so
            		// bytes 61 to 63 are zeroed, this block is compressed, and the length goes
            		// into a fresh block. With 55 buffered, the marker fills byte 55 and the
            		// length still fits.
            		if (len > 56) {
                		while (len < 64) {
                    			buf[len++] = 0;
                		}
                		sha1Block(buf, 0);
                		len = 0;
            		}
            		while (len < 56) {
                		buf[len++] = 0;
            		}
            		writeIntBigEndian(buf, 56, (int) (bitLen >> 32));
            		writeIntBigEndian(buf, 60, (int) bitLen);
            		sha1Block(buf, 0);
            		// Dropping the arrays marks the state finished; a further update throws until
            		// initSha1State runs.
            		this.sha1Buffer = null;
            		this.sha1Schedule = null;
        	}
        	writeIntBigEndian(out, offset, this.sha1H0);
        	writeIntBigEndian(out, offset + 4, this.sha1H1);
        	writeIntBigEndian(out, offset + 8, this.sha1H2);
        	writeIntBigEndian(out, offset + 12, this.sha1H3);
        	writeIntBigEndian(out, offset + 16, this.sha1H4);
    	}

    	/**
    	 * Returns the finished 20-byte digest of everything fed in since initSha1State.
    	 */
    	private final byte[] sha1Digest() {
        	byte[] out = new byte[20];
        	sha1Finish(out, 0);
        	return out;
    	}

    	/**
    	 * Feeds len bytes. It first tops up a partial buffer to a full block if enough input
    	 * exists, then hashes whole 64-byte blocks straight from src, then buffers the rest. With
    	 * 60 bytes buffered, adding 10 uses 4 to complete a block and leaves 6 buffered. If the
    	 * partial buffer cannot be filled, len is under 64, so the loop is skipped and the bytes
    	 * are appended.
    	 */
    	private final void sha1Update(byte[] src, int srcOffset, int len) {
        	if (this.sha1BufferLen > 0) {
            		int fill = 64 - this.sha1BufferLen;
            		if (len >= fill) {
                		System.arraycopy(src, srcOffset, this.sha1Buffer, this.sha1BufferLen, fill);
                		sha1Block(this.sha1Buffer, 0);
                		this.sha1BufferLen = 0;
                		srcOffset += fill;
                		len -= fill;
            		}
        	}
        	while (len >= 64) {
            		sha1Block(src, srcOffset);
            		srcOffset += 64;
            		len -= 64;
        	}
        	System.arraycopy(src, srcOffset, this.sha1Buffer, this.sha1BufferLen, len);
        	this.sha1BufferLen += len;
    	}

    	// Shows the current screen only once the splash has finished
    	public static Displayable getCurrentDisplayable() {
        	// Returns null when nothing is current or while unlockStage is still 0; only after run
        	// finishes does it pass through the Display's current screen. midlet must already have
        	// been set by the MIDlet constructor for the Display lookup.
        	return Display.getDisplay(midlet).getCurrent() == null ? null : unlockStage < 1 ? null : Display.getDisplay(midlet).getCurrent();
    	}

    	/**
    	 * Called once by run after the splash time; unlockStage is static, so every instance and
    	 * every static gate sees the change.
    	 */
    	private void advanceStage() {
        	unlockStage++;
    	}

    	/**
    	 * Inverse of writeIntBigEndian; masking each byte stops signed bytes from sign-extending,
    	 * so FF FF FF FF reads as -1 and 00 00 01 02 as 258.
    	 */
    	private static int readIntBigEndian(byte[] buf, int offset) {
        	return ((buf[offset] & 0xFF) << 24)
             		| ((buf[offset + 1] & 0xFF) << 16)
             		| ((buf[offset + 2] & 0xFF) << 8)
             		| (buf[offset + 3] & 0xFF);
    	}

    	/**
    	 * Expects a tag byte equal to blobTag, seven salt bytes, then RC4 ciphertext; the RC4 key
    	 * is the SHA-1 of the salt followed by key. The plaintext holds a 4-byte length, a 4-byte
    	 * check word that must be -1, the payload, and a 20-byte SHA-1. That SHA-1 covers the
    	 * outer 8-byte header plus all plaintext before the digest. Any mismatch throws
    	 * IllegalArgumentException.
    	 */
    	private byte[] decryptBlob(byte[] key, byte[] encrypted) {
        	int len = encrypted.length;
        	// 36 is the 8-byte outer header plus the 8-byte inner header plus the 20-byte digest,
        	// which is the size of a blob with an empty payload.
        	if (len < 36 || encrypted[0] != this.blobTag) {
            		throw new IllegalArgumentException();
        	}
        	initSha1State();
        	sha1Update(encrypted, 1, 7);
        	sha1Update(key, 0, key.length);
        	byte[] rc4Key = sha1Digest();
        	initRc4State(rc4Key);
        	// For a 100-byte blob this is 92 bytes: inner header at 0 to 7, payload at 8 to 71,
        	// digest at 72 to 91.
        	byte[] decrypted = new byte[len - 8];
        	rc4Crypt(encrypted, 8, decrypted, 0, len - 8);
        	initSha1State();
        	sha1Update(encrypted, 0, 8);
        	// Covers decrypted bytes 0 up to len - 28, that is, all plaintext before the trailing
        	// digest; with len 100 that is 72 bytes.
        	sha1Update(decrypted, 0, len - 28);
        	byte[] digest = sha1Digest();
        	for (int i = 0; i < 20; i++) {
            		if (digest[i] != decrypted[len - 28 + i]) {
                		throw new IllegalArgumentException();
            		}
        	}
        	int marker = readIntBigEndian(decrypted, 0);
        	int check = readIntBigEndian(decrypted, 4);
        	// The result length comes from the inner header; a negative value throws here, before
        	// the check word is tested.
        	byte[] result = new byte[marker];
        	if (check != -1) {
            		throw new IllegalArgumentException();
        	}
        	// Copies len - 36 payload bytes. A stored length smaller than that makes arraycopy
        	// throw, and a larger one leaves zero bytes at the end of the result.
        	System.arraycopy(decrypted, 8, result, 0, len - 36);
        	return result;
    	}

    	/**
    	 * Builds a 16-byte key from two decoded 8-character strings and decrypts packedData with
    	 * it. Each part must yield at least 8 bytes in the default encoding, or the copy throws.
    	 * Any failure, including a rejected blob, returns null.
    	 */
    	private byte[] loadBlob() {
        	try {
            		byte[] key = new byte[16];
            		byte[] part1 = decodeString("9f67ade@").getBytes();
            		System.arraycopy(part1, 0, key, 0, 8);
            		byte[] part2 = decodeString("g1b3g25f").getBytes();
            		System.arraycopy(part2, 0, key, 8, 8);
            		return decryptBlob(key, packedData);
        	} catch (Exception e) {
            		return null;
        	}
    	}

    	/**
    	 * Replaces packedData with its decrypted payload and turns bytes 0 to 79 into 20 decimal
    	 * strings, one big-endian int each, so 00 00 00 2A gives "42". The bytes after them become
    	 * splashImage. packedData is then cleared, so this can succeed only once per run. A null
    	 * blob makes the first read throw, and any failure ends the MIDlet.
    	 */
    	private void loadStrings() {
        	try {
            		packedData = loadBlob();
            		int pos = 0;
            		for (int i = 0; i < strings.length; i++) {
                		strings[i] = new StringBuffer().append("")
                    			.append(((packedData[pos] & 0xFF) << 24)
                            			| ((packedData[pos + 1] & 0xFF) << 16)
                            			| ((packedData[pos + 2] & 0xFF) << 8)
                            			| (packedData[pos + 3] & 0xFF)).toString();
                		pos += 4;
            		}
            		// Offset 80 equals strings.length * 4, so the image data must start right
            		// after the 20 integers.
            		splashImage = Image.createImage(packedData, 80, packedData.length - 80);
            		packedData = null;
            		if (splashImage == null) {
                		midlet.notifyDestroyed();
            		}
        	} catch (Exception e) {
            		packedData = null;
            		midlet.notifyDestroyed();
        	}
    	}

    	/**
    	 * Draws text with a one-pixel black outline: four black copies offset up, left, right and
    	 * down, then the white text on top. Anchor 20 is TOP|LEFT, so x and y give the text's
    	 * top-left corner. The Graphics colour is left white.
    	 */
    	private static final void DrawEffect(Graphics g, String text, int x, int y) {
        	g.setColor(0x000000);
        	g.drawString(text, x, y - 1, 20);
        	g.drawString(text, x - 1, y, 20);
        	g.drawString(text, x + 1, y, 20);
        	g.drawString(text, x, y + 1, 20);
        	g.setColor(0xFFFFFF);
        	g.drawString(text, x, y, 20);
    	}

	/**
	 * Hands control back to the MIDlet after the splash, calling prepareAfterSplash before
	 * resumeAfterSplash. The cast requires the MIDlet given to the constructor to be a CCMIDlet;
	 * otherwise the exception propagates to run, which ignores it.
	 */
	public void stopMidlet() throws Exception {
        	((CCMIDlet) midlet).prepareAfterSplash();
        	((CCMIDlet) midlet).resumeAfterSplash();
    	}

	/**
	 * Per-frame hook called by run before each repaint; it has no body, so each frame only
	 * repaints.
	 */
	private void tick() {}

	/**
	 * Sets up the splash with 64 ms frames and 2048 ms of counted time, resets the static timer,
	 * decrypts the payload and makes this canvas current. The caller must still call startThread
	 * to start the timer. loadStrings may call notifyDestroyed on failure, and setCurrent still
	 * runs afterward.
	 */
	public BitmapFontCanvas(MIDlet app, int w, int h) {
        	frameDelay = 64;
        	runLimit = 2048L;
        	elapsedMs = 0L;
        	midlet = app;
        	loadStrings();
        	Display.getDisplay(midlet).setCurrent(this);
    	}

	/**
	 * Counts frames only while the canvas is shown. Each shown frame calls tick, repaints
	 * synchronously, sleeps for the rest of frameDelay and adds frameDelay to elapsedMs, so the
	 * limit is reached after runLimit / frameDelay = 32 shown frames whatever the real time. While
	 * hidden, the loop keeps polling without sleeping or counting. At the limit it raises
	 * unlockStage and calls stopMidlet.
	 */
	public void run() {
        	while (elapsedMs < runLimit) {
            		if (!isShown()) {
                	continue;
            		}
            		long startTime = System.currentTimeMillis();
            		tick();
            		repaint();
            		// Forces the pending paint to finish before the frame is timed, so elapsed
            		// includes drawing.
            		serviceRepaints();
            		int elapsed = (int) (System.currentTimeMillis() - startTime);
            		// A slow frame skips the sleep, but both branches add the same frameDelay, so
            		// a 100 ms frame still counts as 64.
            		if (elapsed < frameDelay) {
                		try {
                    			Thread.sleep(frameDelay - elapsed);
                		} catch (Exception e) {}
                		elapsedMs += frameDelay;
            		} else {
                		elapsedMs += frameDelay;
            		}
        	}
        	advanceStage();
        	try {
            		stopMidlet();
        	} catch (Exception e) {}
    	}

	/**
	 * Starts run on a new thread. Call it once after the MIDlet constructor, since each call
	 * starts another loop adding to the shared elapsedMs.
	 */
	public void startThread() {
        	new Thread(this).start();
    	}

	/**
	 * While unlockStage is 0, draws the splash: a black fill, splashImage centred with anchor 3
	 * (HCENTER|VCENTER) if it loaded, and the outlined caption at (2, 2). After the splash it
	 * draws nothing.
	 */
	public void paint(Graphics g) {
        	if (unlockStage < 1) {
            		// Each splash paint rewrites one more strings entry through decodeString, so
            		// entry k is transformed on paint number k + 1; entry 17, read by
            		// checkIntegrityA, needs at least 18 paints.
            		if (stringIndex < 20) {
                	strings[stringIndex] = decodeString(strings[stringIndex]);
                		stringIndex++;
            		}
            		g.setColor(0x000000);
            		g.fillRect(0, 0, getWidth(), getHeight());
            		g.setColor(0xFFFFFF);
            		if (splashImage != null) {
                		g.drawImage(splashImage, getWidth() / 2, getHeight() / 2, 3);
            		}
            		DrawEffect(g, new String(titleBytes), 2, 2);
            		return;
        	}
    	}

	/**
	 * Returns true when the hash of strings entry 17 minus elapsedMs differs from the stored
	 * constant. The result depends on whether paint has already decoded that entry, and on the
	 * counter, which is 2048 after a full splash.
	 */
	public static boolean checkIntegrityA() {
        	int id = 17;
        	long expected = -2081349459L;
        	// The int hash is widened to long before the subtraction, so this arithmetic does not
        	// wrap at 32 bits.
        	return expected != hashString(strings[id]) - elapsedMs;
    	}

	/**
	 * Same test as checkIntegrityA, on the same entry and constant.
	 */
	public static boolean checkIntegrityB() {
        	int id = 17;
        	long expected = -2081349459L;
        	return expected != hashString(strings[id]) - elapsedMs;
    	}

	/**
	 * Same test, on strings entry 9 with its own constant.
	 */
	public static boolean checkIntegrityC() {
        	int id = 9;
        	long expected = 1720711185L;
        	return expected != hashString(strings[id]) - elapsedMs;
    	}
}
