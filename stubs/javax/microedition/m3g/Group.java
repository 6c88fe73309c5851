package javax.microedition.m3g;

import java.util.Vector;

/**
 * Plain stand-in for the M3G API's Group (no registry serves M3G): a list of children.
 */
public class Group extends Node {

	private Vector children = new Vector();

	public void addChild(Node child) {
		children.addElement(child);
	}

	public int getChildCount() {
		return children.size();
	}

	public Node getChild(int index) {
		return (Node) children.elementAt(index);
	}
}
