package unnamed;

/**
 * A piece of the map.
 */
public final class Tile extends SceneNode {

	public Tile(String name) {
		super(name);
	}

	/**
	 * Puts the tile at world position x, z.
	 */
	public void setPosition(int x, int z) {
		localTransform.elements[3] = x;
		localTransform.elements[11] = z;
		dirty = true;
	}
}
