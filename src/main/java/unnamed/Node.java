package unnamed;

/**
 * A named scene object with a bounding sphere.
 */
public abstract class Node extends Copyable {

	public String name;
	public CullInfo bounds = new CullInfo();

	public Node() {
	}

	public Node(String name) {
		this.name = name;
	}
}
