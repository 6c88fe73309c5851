package unnamed;

/**
 * An element of a menu: a tree of elements whose children are kept in order. x, y, width and
 * height are read and set as cursor, span, anchorRight and totalSize.
 */
public abstract class Entity2 {

	public Entity2 firstChild, lastChild, nextSibling, prevSibling;

	/**
	 * Appends a child after the last one.
	 */
	public final void add(Entity2 child) {
		child.prevSibling = lastChild;
		if (lastChild != null) lastChild.nextSibling = child;
		else firstChild = child;
		lastChild = child;
	}

	public boolean isActive() {
		return true;
	}

	/**
	 * Draws the active children.
	 */
	public void paint() {
		for (Entity2 e = firstChild; e != null; e = e.nextSibling)
			if (e.isActive()) e.paint();
	}

	/** @return x */
	public abstract int getCursor();

	/** @return y */
	public abstract int getSpan();

	/** @return width */
	public abstract int getAnchorRight();

	/** @return height */
	public abstract int getTotalSize();

	/** @param x x */
	public abstract void setCursor(int x);

	/** @param y y */
	public abstract void setSpan(int y);

	/**
	 * Called when the element starts sliding in; the children follow.
	 */
	public void startSlide(Component listener) {
		for (Entity2 e = firstChild; e != null; e = e.nextSibling)
			if (e.isActive()) e.startSlide(listener);
	}

	/**
	 * Called when the element starts sliding out.
	 */
	public void beginSlideOut(Component listener) {}

	/**
	 * Called when the element is attached to the component that shows it; the children follow.
	 */
	public void onAttach(Component party) {
		for (Entity2 e = firstChild; e != null; e = e.nextSibling) e.onAttach(party);
	}
}
