package unnamed;

/**
 * A scene object that an Event renders in the layer target when it is visible.
 */
public abstract class Entity extends SceneNode {

	public int priority;
	public int target;
	public boolean visible = true;

	/**
	 * The matrix render reads: view x world.
	 */
	public Matrix4 modelViewMatrix = new Matrix4();

	public Entity(String name) {
		super(name);
	}

	public void update() {
	}

	public void postUpdate() {
	}

	public abstract void render();

	public abstract Copyable copy();

	public abstract void setTextures(Surface surface);
}
