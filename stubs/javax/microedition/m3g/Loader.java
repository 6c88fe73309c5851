package javax.microedition.m3g;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Plain stand-in for the M3G API's Loader (no registry serves M3G). It reads a resource in the
 * M3G file layout (identifier, then sections of objects, little-endian) and builds only Group
 * objects with their child Groups; every other object is stepped over. Compressed sections are
 * not supported.
 */
public class Loader {

	private static final byte[] IDENTIFIER = { (byte) 0xAB, 0x4A, 0x53, 0x52, 0x31, 0x38, 0x34, (byte) 0xBB, 0x0D, 0x0A, 0x1A, 0x0A };

	/**
	 * Returns the root-level objects: those that no other object references (the header object
	 * is none).
	 */
	public static Object3D[] load(String name) throws IOException {
		InputStream stream = Loader.class.getResourceAsStream(name);
		if (stream == null) throw new IOException("no resource " + name);
		DataInputStream in = new DataInputStream(stream);
		byte[] id = new byte[12];
		in.readFully(id);
		for (int i = 0; i < 12; i++) {
			if (id[i] != IDENTIFIER[i]) throw new IOException("not an M3G file: " + name);
		}
		// object index 0 is null, 1 the header object, then every object in file order
		Vector objects = new Vector();
		objects.addElement(null);
		Vector roots = new Vector();
		int compression;
		while ((compression = in.read()) >= 0) {
			if (compression != 0) throw new IOException("compressed section in " + name);
			// the total length counts the compression byte, both lengths and the checksum
			int left = readUInt32(in) - 13;
			readUInt32(in);
			while (left > 0) {
				int type = in.readUnsignedByte();
				byte[] data = new byte[readUInt32(in)];
				in.readFully(data);
				left -= 5 + data.length;
				Group group = null;
				if (type == 9) {
					group = readGroup(new DataInputStream(new ByteArrayInputStream(data)), objects, roots);
					roots.addElement(group);
				}
				objects.addElement(group);
			}
			readUInt32(in);
		}
		in.close();
		Object3D[] result = new Object3D[roots.size()];
		roots.copyInto(result);
		return result;
	}

	private static Group readGroup(DataInputStream in, Vector objects, Vector roots) throws IOException {
		Group group = new Group();
		// Object3D: user ID, animation track references, user parameters
		group.setUserID(readUInt32(in));
		in.skipBytes(4 * readUInt32(in));
		for (int n = readUInt32(in); n > 0; n--) {
			readUInt32(in);
			in.skipBytes(readUInt32(in));
		}
		// Transformable: component transform (10 floats), general transform (16 floats)
		if (in.read() != 0) in.skipBytes(40);
		if (in.read() != 0) in.skipBytes(64);
		// Node: enableRendering, enablePicking, alphaFactor, scope, then the alignment if any
		in.skipBytes(7);
		if (in.read() != 0) in.skipBytes(10);
		// Group: children, as indices of earlier objects
		for (int n = readUInt32(in); n > 0; n--) {
			Object child = objects.elementAt(readUInt32(in));
			if (child != null) {
				group.addChild((Node) child);
				roots.removeElement(child);
			}
		}
		return group;
	}

	private static int readUInt32(DataInputStream in) throws IOException {
		return in.readUnsignedByte() | in.readUnsignedByte() << 8 | in.readUnsignedByte() << 16 | in.readUnsignedByte() << 24;
	}
}
