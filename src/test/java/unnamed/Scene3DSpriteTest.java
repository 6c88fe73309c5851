/*
 * Loads a ModelSprite from a model resource and checks it against what the stub Graphics3D
 * records. A copy must render the same root Group. setTextures must swap texture slot 0 of a mesh
 * under that root from the set's first texture to its second. Drawing through Renderer must make
 * one render call per frame with the expected transform.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Mesh;
import org.junit.Test;

public class Scene3DSpriteTest {

	@Test
	public void spriteFromModelCopyTexturesAndDraw() throws Exception {
		ModelSprite s = new ModelSprite("s", "/content/model/sky");
		s.render();
		// The stub keeps the node of its last render call, so this is the root the sprite renders.
		Group root = (Group) Renderer.g3d.lastNode;
		assertNotNull(root);
		((ModelSprite) s.copy()).render();
		assertSame(root, Renderer.g3d.lastNode);

		Emulator.start();
		TextureSet set = new TextureSet(new String[] { "/content/model/sky_tex0", "/content/model/sky_tex1" });
		Appearance ap = new Appearance();
		ap.setTexture(0, set.textures[0]);
		Mesh mesh = new Mesh(new Appearance[] { ap });
		// The mesh gets user ID 1 before it is added under the root, and setTextures runs only
		// after it is attached.
		mesh.setUserID(1);
		root.addChild(mesh);
		s.setTextures(set);
		assertSame(set.textures[1], ap.getTexture(0));

		// camera at x = 8192 looking down -x at the sprite: the view turns it by -90 degrees
		Camera2 c = Camera2.create(176, 208, 1024, 512, 6 * 4096);
		c.setAngles(0, 90, 0);
		c.localTransform.translate(8192, 0, 0);
		// Two frames, each with a fresh Event holding the sprite, and every drawFrame must add
		// exactly one render call.
		for (int frame = 0; frame < 2; frame++) {
			int count = Renderer.g3d.renderCount;
			Event e = new Event();
			e.add(s);
			Renderer.instance.drawFrame(null, c, e);
			assertEquals(count + 1, Renderer.g3d.renderCount);
			float[] m = Renderer.g3d.lastTransform;
			assertEquals(0, m[0], 0.01);
			assertEquals(-1, m[2], 0.01);
			// In the row-major matrix, elements 3, 7 and 11 are the translation, and these must
			// add to zero.
			assertEquals(0, m[3] + m[7] + m[11], 0);
		}
	}
}
