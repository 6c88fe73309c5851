package javax.microedition.m3g;

/**
 * Plain stand-in for the M3G API's Mesh (no registry serves M3G): only its submeshes'
 * appearances, one per submesh; no vertex or index data.
 */
public class Mesh extends Node {

	private Appearance[] appearances;

	public Mesh(Appearance[] appearances) {
		this.appearances = appearances;
	}

	public int getSubmeshCount() {
		return appearances.length;
	}

	public Appearance getAppearance(int index) {
		return appearances[index];
	}
}
