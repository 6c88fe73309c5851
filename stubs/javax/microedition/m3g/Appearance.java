package javax.microedition.m3g;

/**
 * Plain stand-in for the M3G API's Appearance (no registry serves M3G): material, compositing
 * mode and one texture unit.
 */
public class Appearance extends Object3D {

	private Material material;
	private CompositingMode compositingMode;
	private Texture2D[] textures = new Texture2D[1];

	public void setMaterial(Material material) {
		this.material = material;
	}

	public void setCompositingMode(CompositingMode compositingMode) {
		this.compositingMode = compositingMode;
	}

	public Texture2D getTexture(int index) {
		return textures[index];
	}

	public void setTexture(int index, Texture2D texture) {
		textures[index] = texture;
	}
}
