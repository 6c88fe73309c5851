package unnamed;

/**
 * Linear sequencer that manages a sequence of Component items
 * (scenes) and delegates input and update calls to the current one.
 * When the current item is finished, the preset next item is started.
 */
public final class Sequencer {
    /**
     * Static, so one value governs every text widget: 0 upright, left to right; 1 turned by 90
     * degrees, text downward; 2 turned by 270 degrees, text upward.
     */
    public static short renderMode = 0;  // Text drawing mode read by text widgets
    private Component[] items = null;    // Array of Component scenes
    public int currentIndex = 0;         // Currently executing scene index
    private int nextIndex = 0;           // Pre-set next scene index

    /**
     * Starts the first component.
     */
    public final void start() {
        if (this.items != null) {
            // Always starts item 0, whatever currentIndex is.
            this.items[0].start();  // Start first scene
        }
    }

    /**
     * Runs the current component and switches to the preset next
     * component once the current one is finished.
     */
    public final void advance() {
        if (this.items != null && this.currentIndex < this.items.length) {
            // The item is checked for completion right after its tick. The next item is started
            // now but first ticks on the following call. nextIndex is not reset, so later
            // completions jump to the same index until setNextIndex changes it. If it equals
            // currentIndex, the same item restarts.
            this.items[this.currentIndex].tick();

            // Check if current scene is complete
            if (this.items[this.currentIndex].finished) {
                // Start next scene
                this.items[this.nextIndex].start();
                this.currentIndex = this.nextIndex;
            }
        }
    }

    /**
     * Adds a Component to the sequence.
     * Builds array dynamically.
     *
     * @param component Component to add
     */
    public final void addItem(Component component) {
        // The array length always equals the number of items added. Each add copies every existing
        // reference.
        if (this.items == null) {
            // First item
            this.items = new Component[1];
            this.items[0] = component;
        } else {
            // Grow array by 1
            Component[] newArray = new Component[this.items.length + 1];
            for (int i = 0; i < this.items.length; i++) {
                newArray[i] = this.items[i];
            }
            newArray[this.items.length] = component;
            this.items = newArray;
        }
    }

    /**
     * Calls enter() on current Component.
     */
    public final void enterCurrent() {
        if (this.items != null && this.currentIndex < this.items.length) {
            this.items[this.currentIndex].enter();
        }
    }

    /**
     * Calls update() on current Component.
     */
    public final void updateCurrent() {
        if (this.items != null && this.currentIndex < this.items.length) {
            this.items[this.currentIndex].update();
        }
    }

    /**
     * Calls exit() on current Component.
     */
    public final void exitCurrent() {
        if (this.items != null && this.currentIndex < this.items.length) {
            this.items[this.currentIndex].exit();
        }
    }

    /**
     * Delegates key input to current Component.
     *
     * @param key Key code
     */
    public final void handleKey(short key) {
        if (this.items != null && this.currentIndex < this.items.length) {
            this.items[this.currentIndex].handleKey(key);
        }
    }

    /**
     * Sets which Component to jump to when current completes.
     *
     * @param index Component index or 0 if invalid
     */
    public final void setNextIndex(int index) {
        // An out-of-range index, or no items yet, falls back to item 0.
        if (this.items != null && index < this.items.length) {
            this.nextIndex = index;
        } else {
            this.nextIndex = 0;  // Reset to 0 if index invalid
        }
    }

    /**
     * Manually jumps to Component at index and starts it.
     *
     * @param index Target component index
     */
    public final void setCurrentIndex(int index) {
        // An out-of-range index leaves the sequence unchanged. The previous item gets no exit()
        // call.
        if (this.items != null && index < this.items.length) {
            this.currentIndex = index;
            this.items[this.currentIndex].start();  // Start it immediately
        }
    }
}
