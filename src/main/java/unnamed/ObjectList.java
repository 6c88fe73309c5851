/*
 * Keeps a growable list of entities and updates them in two passes, so every entity's update runs
 * before any entity's postUpdate.
 */
package unnamed;

public final class ObjectList {
	
	public Entity[] items;
	public int count;
	
	public ObjectList() {
		items = null;
		this.count = 0;
	}
	
	public final void add(Entity obj) {
		if (items == null) {
			items = new Entity[1];
			items[0] = obj;
			count = 1;
			return;
		}
		// A full array grows by exactly one slot, so each add past capacity copies the whole
		// array.
		if (count == items.length) {
			Entity[] newItems = new Entity[items.length + 1];
			System.arraycopy(items, 0, newItems, 0, items.length);
			newItems[items.length] = obj;
			items = newItems;
			count++;
		} else {
			items[count] = obj;
			count++;
		}
	}
	
	/**
	 * Only the count resets; the array and its references stay, and later adds overwrite slots
	 * from index 0.
	 */
	public final void clear() {
		count = 0;
	}
	
	public final void updateAll() {
		for (int i = 0; i < count; i++) items[i].update();
		for (int i = 0; i < count; i++) items[i].postUpdate();
	}
	
} // End of ObjectList
