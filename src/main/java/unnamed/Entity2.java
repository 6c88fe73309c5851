package unnamed;

/**
 * An element of a menu: a tree of elements whose children are kept in order.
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
	public abstract int getX();

	/** @return y */
	public abstract int getY();

	/** @return width */
	public abstract int getWidth();

	/** @return height */
	public abstract int getHeight();

	/** @param x x */
	public abstract void setX(int x);

	/** @param y y */
	public abstract void setY(int y);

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
	public void onAttach(Component component) {
		for (Entity2 e = firstChild; e != null; e = e.nextSibling) e.onAttach(component);
	}
}
