/*
 * Loads an M3G file and draws its first Group as an entity. draw multiplies the camera's inverse
 * transform by the world transform and dispatches the event, and render hands the root and that
 * matrix, without its translation, to the shared renderer. Copies share the same root node, so
 * setTextures on any copy changes the meshes of all of them.
 */
package unnamed;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;

public final class ModelSprite extends Entity {
	
	private Node root;
	
     // used for writing and rendering world matrices
	private static float[] matrix = new float[16];
	private static Transform transform = new Transform();
	
	// shared compositing mode without depth test or depth write
	private static CompositingMode compositing;
	
	public ModelSprite(String name, String modelName) {
		super(name);
		loadModel(modelName);
		priority = 0;
		// Created by the first constructed sprite only. Copies skip this, since an original
		// already exists.
		if(compositing == null) {
			compositing = new CompositingMode();
			compositing.setDepthTestEnable(false);
			compositing.setDepthWriteEnable(false);
		}
	}
	
	/**
	* A ModelSprite which shares the model, event target and visibility
	* of another ModelSprite.
	*/
	private ModelSprite(ModelSprite sprite) {
		super(sprite.name + "Copy");
		priority = 0;
          root = sprite.root;
          super.target = sprite.target;
          visible = sprite.visible;
	}
	
	private void loadModel(String name) {
          Node n = null;
          Object3D[] objects = null;
          try {
		     objects = Loader.load(name + ".m3g");
		     for(int i = 0; i < objects.length; i++) {
                    // Only the first Group in the file becomes the root. If none is found, or
                    // loading throws, root is null.
                    if (!(objects[i] instanceof Group))
                         continue;
                    n = (Node) objects[i];
                    break;
		     }
		     root = n;
          } catch(Exception ex) {
		     root = null;
          }
     }
	
	public final void render() {
		modelViewMatrix.get(matrix);
		// Transform.get writes the matrix row-major, so entries 3, 7 and 11 hold the translation.
		// Zeroing them keeps only rotation and scale.
		matrix[3] = matrix[7] = matrix[11] = 0.0f;
		transform.set(matrix);
		Renderer.instance.render(root, transform);
	}
	
	public final void draw(Camera2 camera, Event event) {
		if(visible) {
			// modelViewMatrix becomes view times world, which render reads next; worldTransform stays.
			modelViewMatrix = camera.inverseTransform.multiply(worldTransform, modelViewMatrix);
               event.dispatch(super.target, this);
		}
	}
	
	public final Copyable copy() {
		return new ModelSprite(this);
	}
	
	public final void setTextures(Surface surface) {
		TextureSet textureSet = (TextureSet) surface;
		// Assumes root is a Group, which loadModel ensures whenever loading succeeded.
		Group g = (Group) root;
		applyTextures(g, textureSet.textures);
	}
	
	private void applyTextures(Group group, Texture2D[] texture) {
		for(int i = 0; i < group.getChildCount(); i++) {
			Node n = group.getChild(i);
			if(n instanceof Mesh) {
				Mesh m = (Mesh) n;
				// The mesh's user ID picks its texture. For example, with three textures ID 2 uses
				// texture[2], while ID 5 falls back to texture[0].
				int j = m.getUserID();
				for(int k = 0; k < m.getSubmeshCount(); k++) {
					Appearance appearance = m.getAppearance(k);
					// Every submesh loses its material and gets the shared compositing mode
					// without depth test or write. Only submeshes that already have a texture in
					// unit 0 get it replaced, or cleared when the array is null.
					appearance.setMaterial(null);
					appearance.setCompositingMode(compositing);
					if(appearance.getTexture(0) != null) {
						if(texture != null) {
							if(j < texture.length)
								appearance.setTexture(0, texture[j]);
							else
								appearance.setTexture(0, texture[0]);
						} else {
							appearance.setTexture(0, null);
						}
					}
				}
			} else if(n instanceof Group) {
				applyTextures((Group) n, texture);
			}
		}
	}
}
