/*
 * Unit tests for the scene classes: camera projection and culling, node description, fixed-point
 * matrices, the call order of Event and ObjectList, the tile cursor, bone constraints and
 * gestures. The tile and sees helpers build positioned tiles and one-point visibility queries. E
 * records each call into a shared buffer, so a test can assert the order in which scene code calls
 * its entities.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.m3g.Camera;
import org.junit.Test;

public class Scene3DTest {

	/**
	 * The parent is set before updateTransform(true), so the transform is computed with the parent
	 * in place.
	 */
	static Tile tile(int x, int y, int z, Copyable parent) {
		Tile t = new Tile("t");
		t.localTransform.translate(x, y, z);
		t.parent = parent;
		t.updateTransform(true);
		return t;
	}

	/**
	 * Asks whether a CullInfo at (x, 0, z), with 100 as its last value, is visible to c, whose
	 * transform the callers update first.
	 */
	static boolean sees(Camera2 c, int x, int z) {
		CullInfo s = new CullInfo();
		s.set(x, 0, z, 100);
		return c.isVisible(s);
	}

	@Test
	public void cameraProjectionPlanesAndLevels() {
		PerspectiveCamera c = (PerspectiveCamera) Camera2.create(176, 208, 1024, 512, 6 * 4096);
		float[] p = new float[4];
		assertEquals(Camera.PERSPECTIVE, c.camera.getProjection(p));
		// A 90-degree vertical field of view, with aspect 176 / 208 taken from the first two
		// arguments of create.
		assertEquals(90f, p[0], 0);
		assertEquals(176f / 208, p[1], 0);
		// at x = 8192 looking down -x
		c.setAngles(0, 90, 0);
		c.localTransform.translate(8192, 0, 0);
		c.updateTransform(true);
		// Facing -x from x = 8192, the origin is 8192 ahead and x = 16384 is 8192 behind. x =
		// -21808 is 30000 ahead, beyond the 6 * 4096 = 24576 given to create. (4096, 8192) is only
		// 4096 ahead but 8192 to the side, outside a 45-degree half angle.
		assertTrue(sees(c, 0, 0));
		assertFalse(sees(c, 16384, 0));
		assertFalse(sees(c, 8192 - 30000, 0));
		assertFalse(sees(c, 4096, 8192));
		Camera2 d = Camera2.create(176, 208, 1024, 512, 4096);
		try {
			// Globals.level is static and shared, so the finally block puts it back to 0. Level 1
			// gives world Z 1024 and inverse Z -1024, and level 2 gives Z -1024.
			Globals.level = 1;
			d.updateTransform(true);
			assertEquals(1024, d.worldTransform.getZ());
			assertEquals(-1024, d.inverseTransform.getZ());
			Globals.level = 2;
			d.updateTransform(true);
			assertEquals(-1024, d.worldTransform.getZ());
		} finally {
			Globals.level = 0;
		}
	}

	@Test
	public void sceneNodeBoundsAndDescribe() {
		Tile t = new Tile("t");
		t.scale = 12288;
		t.setPosition(8192, 4096);
		t.parent = tile(4096, 0, 0, null);
		t.updateTransform(false);
		// Depth 1 gives a two-space indent, and 12288 is both the scale set here and 8192 plus the
		// parent's 4096.
		assertEquals("  t |\t12288\t\t0\t\t4096\t\t12288\n", t.describe("", 1));
	}

	@Test
	public void matrixInverseAndAliasedMultiply() {
		Tile t = new Tile("t");
		t.setAngles(30, 45, 60);
		Matrix4 m = t.localTransform;
		m.translate(5000, -7000, 9000);
		// Values are fixed point with 4096 as one, so a round trip through m and its inverse may
		// drift a few units, and 8 is the tolerance allowed.
		Matrix4 inv = m.invert(new Matrix4());
		Matrix p = inv.mul(m.mul(new Matrix(1234, 5678, -4321)));
		assertEquals(1234, p.x, 8);
		assertEquals(5678, p.y, 8);
		assertEquals(-4321, p.z, 8);
		// out must be computed first, because the next call writes the product into m itself, and
		// both results must have equal elements.
		Matrix4 out = m.multiply(inv, new Matrix4());
		assertArrayEquals(out.elements, m.multiply(inv, m).elements);
		// Rows hold four entries, so indices 0, 5 and 10 are the diagonal at 4096 each, and 3, 7
		// and 11 are the translation at zero.
		for (int i = 0; i < 12; i++) assertEquals(i % 5 == 0 ? 4096 : 0, out.elements[i], 8);
	}

	@Test
	public void eventCullsDrawsAndRendersByLayer() {
		Camera2 c = Camera2.create(176, 208, 1024, 512, 6 * 4096);
		c.updateTransform(true);
		Event e = new Event();
		// With the camera at the origin, the tile at z = -8192 is drawn and the one at z = 8192 is
		// culled.
		Tile front = tile(0, 0, -8192, null), back = tile(0, 0, 8192, null);
		StringBuffer log = new StringBuffer();
		e.add(front);
		e.add(back);
		// b is dispatched on layer 1 before a on layer 0, yet a logs first, so layer order beats
		// dispatch order.
		e.dispatch(1, new E("b", log));
		e.dispatch(0, new E("a", log));
		e.draw(c);
		assertEquals("[" + front + "]", e.drawn.toString());
		assertEquals("[" + back + "]", e.culled.toString());
		assertEquals("ab", log.toString());
		// A second draw without re-adding anything finds both lists empty.
		e.draw(c);
		assertTrue(e.drawn.isEmpty() && e.culled.isEmpty());
	}

	/**
	 * Logs its name in lower case on update and render and in upper case on postUpdate, so the log
	 * shows which calls ran and in what order.
	 */
	static class E extends Entity {
		StringBuffer log;

		E(String name, StringBuffer log) {
			super(name);
			this.log = log;
		}

		public void update() {
			log.append(name);
		}

		public void postUpdate() {
			log.append(name.toUpperCase());
		}

		public void render() {
			log.append(name);
		}

		public Copyable copy() {
			return null;
		}

		public void setTextures(Surface s) {
		}
	}

	@Test
	public void objectListUpdatesAllBeforePostUpdate() {
		StringBuffer log = new StringBuffer();
		ObjectList l = new ObjectList();
		l.add(new E("a", log));
		l.add(new E("b", log));
		// abAB means every object's update ran before any postUpdate.
		l.updateAll();
		assertEquals("abAB", log.toString());
	}

	@Test
	public void tileCursor() {
		Copyable[] objects = new Copyable[25];
		objects[0] = tile(0, 0, 0, null);
		objects[24] = tile(0, 0, 0, null);
		Tile a = new Tile("a"), b = new Tile("b");
		// Of the 25 objects only 0 and 24 are set. The 3 x 3 map alternates group 0 and group 1,
		// so the nine cells yield a, b, a and so on.
		TileCursor cursor = new TileCursor(objects, new int[] { 0, 1, 0, 1, 0, 1, 0, 1, 0 }, new Tile[][] { { a }, { b } }, 3, 3, 1);
		Camera2 c = Camera2.create(176, 208, 1024, 512, 6 * 4096);
		c.updateTransform(true);
		Event e = new Event();
		cursor.collectVisible(c, e);
		e.draw(c);
		// Exactly one of the two tiles reaches draw, either drawn or culled.
		assertEquals(1, e.drawn.size() + e.culled.size());
		cursor.setViewport(4096, 4096, 4096);
		int n = 0;
		for (; !cursor.isDone(); n++) assertSame(n % 2 == 0 ? a : b, cursor.nextTileGroup()[0]);
		assertEquals(9, n);
		// a was last placed for the ninth cell, the corner at column 2, row 2, which lands it at
		// 8192 on both x and z.
		assertEquals(8192, a.localTransform.getX());
		assertEquals(8192, a.localTransform.getZ());
	}

	@Test
	public void boneConstraintTurnsTargetAndAppliesOffsets() {
		Tile root = tile(4096, 0, 4096, null);
		Tile target = tile(0, 0, 0, root), bone = tile(8192, 0, 0, root);
		// Turning the target, at the root's origin, toward the bone at x 8192 makes its direction
		// (4096, _, 0), one unit along +x.
		new BoneConstraint(bone, target).apply();
		Matrix z = target.localTransform.getDirection(new Matrix());
		assertEquals(4096, z.x, 2);
		assertEquals(0, z.z, 2);
		BoneConstraint bc = new BoneConstraint(bone, target);
		bone.setAngles(0, 66, 0);
		bone.setAngles(0, 90, 0);
		target.setAngles(0, 30, 0);
		// With the bone turned to 66 and then 90 and the target at 30, mode 0 gives a Y angle of
		// 79, and mode 1 applied afterwards gives 268.
		bc.applyOffset();
		assertEquals(79, target.getAngleY());
		bc.mode = 1;
		bc.applyOffset();
		assertEquals(268, target.getAngleY());
	}

	@Test
	public void gestureCompletesAndIgnoresOffStrokePoints() {
		GestureSequence g = new GestureSequence(new int[] { 0, 0, 5000, 0, 5000, 5000 }, 2);
		int[] points = { 5000, 0, 9000, 9000, 5000, 5000, 0, 0, 5000, 0, 5000, 5000 };
		// After these six points two steps are done but the gesture is not complete. One more (0,
		// 0) completes it, and feeding the points again leaves it complete.
		for (int i = 0; i < points.length; i += 2) g.acceptPoint(points[i], points[i + 1]);
		assertFalse(g.isComplete());
		assertEquals(2, g.getCompletedCount());
		g.acceptPoint(0, 0);
		assertTrue(g.isComplete());
		for (int i = 0; i < points.length; i += 2) g.acceptPoint(points[i], points[i + 1]);
		assertTrue(g.isComplete());
	}
}
