package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;

/**
 * The one renderer: hands M3G nodes to Graphics3D.
 */
public final class Renderer {

	public static Renderer instance = new Renderer();
	public static Graphics3D g3d = Graphics3D.getInstance();

	public void render(Node node, Transform transform) {
		g3d.render(node, transform);
	}

	/**
	 * Draws one frame of the event through the camera into g.
	 */
	public void drawFrame(Graphics g, Camera2 camera, Event event) {
		g3d.bindTarget(g);
		camera.render();
		event.draw(camera);
		g3d.releaseTarget();
	}
}
