package unnamed;

import java.util.Vector;

/**
 * The group of what one frame draws: the objects added to it, and the entities that they
 * dispatch, a list per layer.
 */
public final class Event {

	private Vector objects = new Vector();
	private Vector layers = new Vector();

	/**
	 * The objects that the last frame drew and the ones that its camera culled.
	 */
	public Vector drawn = new Vector();
	public Vector culled = new Vector();

	public void add(Copyable object) {
		objects.addElement(object);
	}

	/**
	 * Renders the entity in layer target of this frame.
	 */
	public void dispatch(int target, Entity entity) {
		while (layers.size() <= target) layers.addElement(new Vector());
		((Vector) layers.elementAt(target)).addElement(entity);
	}

	/**
	 * Updates each object's transform, culls the nodes outside the camera, draws the others, then
	 * renders the dispatched entities layer by layer, and clears for the next frame.
	 */
	public void draw(Camera2 camera) {
		drawn.removeAllElements();
		culled.removeAllElements();
		camera.updateTransform(false);
		for (int i = 0; i < objects.size(); i++) {
			Copyable object = (Copyable) objects.elementAt(i);
			object.updateTransform(false);
			if (object instanceof Node && !camera.isVisible(((Node) object).bounds)) {
				culled.addElement(object);
			} else {
				object.draw(camera, this);
				drawn.addElement(object);
			}
		}
		for (int i = 0; i < layers.size(); i++) {
			Vector layer = (Vector) layers.elementAt(i);
			for (int j = 0; j < layer.size(); j++) ((Entity) layer.elementAt(j)).render();
		}
		objects.removeAllElements();
		layers.removeAllElements();
	}
}
