package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * The menu labels of the device's language, one a line of /content/text/<language>.txt (UTF-8).
 */
public final class LabelTable {

	private static final String[] LANGUAGES = { "de", "en", "fr", "it", "es" };

	private Vector labels = new Vector();

	public LabelTable() {
		try {
			InputStream in = BitmapFontCanvas.openResource(getClass(), "/content/text/" + LANGUAGES[language()] + ".txt");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int c; (c = in.read()) != -1;) out.write(c);
			in.close();
			String s = new String(out.toByteArray(), "UTF-8");
			for (int start = 0, end; (end = s.indexOf('\n', start)) != -1; start = end + 1)
				labels.addElement(s.substring(start, end));
		} catch (IOException e) {}
	}

	public String getLabel(int i) {
		return (String) labels.elementAt(i);
	}

	/**
	 * @return 0 de, 1 en, 2 fr, 3 it, 4 es, from the device locale; English for any other
	 */
	public static int language() {
		String locale = System.getProperty("microedition.locale");
		for (int i = 0; locale != null && i < 5; i++)
			if (locale.startsWith(LANGUAGES[i])) return i;
		return 1;
	}
}
