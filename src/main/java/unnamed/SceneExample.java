package unnamed;

/**
 * Example: builds a small scene on a 5 x 5 map, renders one frame through Renderer with the camera
 * at the position x z (world units, 4096 a cell) and heading (4096 a turn) given as arguments, and
 * prints what was drawn and what was culled.
 */
public final class SceneExample {

	public static void main(String[] args) {
		int x = Integer.parseInt(args[0]), z = Integer.parseInt(args[1]);
		Camera2 camera = Camera2.create(176, 208, 1024, 512, 4 * 4096);
		camera.setAngles(0, Integer.parseInt(args[2]) * 360 / 4096, 0);
		camera.localTransform.translate(x, 0, z);
		camera.updateTransform(true);

		// a sprite on every other cell, a tile group of its own on every cell
		Copyable[] objects = new Copyable[25];
		int[] tileIndices = new int[25];
		Tile[][] tileGroups = new Tile[25][];
		for (int i = 0; i < 25; i++) {
			if (i % 2 == 0) {
				ModelSprite sprite = new ModelSprite("sprite" + i % 5 + "," + i / 5, "/content/model/sky");
				sprite.localTransform.translate(i % 5 << 12, 0, i / 5 << 12);
				objects[i] = sprite;
			}
			tileIndices[i] = i;
			tileGroups[i] = new Tile[] { new Tile("tile" + i % 5 + "," + i / 5) };
		}
		TileCursor cursor = new TileCursor(objects, tileIndices, tileGroups, 5, 5, 2);
		Event event = new Event();
		cursor.collectVisible(camera, event);
		cursor.setViewport(x, z, 2 * 4096);
		while (!cursor.isDone()) event.add(cursor.nextTileGroup()[0]);

		Renderer.instance.drawFrame(null, camera, event);
		System.out.println("drawn: " + names(event.drawn));
		System.out.println("culled: " + names(event.culled));
		System.out.println("rendered: " + Renderer.g3d.renderCount);
	}

	private static String names(java.util.Vector nodes) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < nodes.size(); i++) b.append(((Node) nodes.elementAt(i)).name).append(' ');
		return b.toString();
	}
}
