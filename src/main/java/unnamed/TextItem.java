package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * UI text item widget.
 * Renders text from a LabelTable or a custom string, upper-cased.
 * The font depends on the selected and animator state.
 */
public final class TextItem extends Character {
    private LabelTable labels;      // String resource table
    private int labelIndex;         // Label index in table (-1 for custom string)
    private String text;            // Display text (from label or custom)
    private int x;                  // Text render X position
    private int y;                  // Text render Y position
    private int textWidth;          // Text width in pixels
    private int textHeight;         // Text height in pixels

    /**
     * Creates text item using label from string resource table.
     * @param labels LabelTable containing text resources
     * @param labelIndex Index of label in table
     * @param graphics Graphics context (unused)
     * @param animator Parent animator
     */
    public TextItem(LabelTable labels, int labelIndex, Graphics graphics, Animator animator) {
        super(animator);
        this.labels = labels;
        this.labelIndex = labelIndex;
    }

    /**
     * Creates text item with custom string.
     * Uses labelIndex of -1 to indicate custom text.
     * @param text Custom display text
     * @param graphics Graphics context (unused)
     * @param animator Parent animator
     */
    public TextItem(String text, Graphics graphics, Animator animator) {
        super(animator);
        // labels stays null, because onAttach never reads it when labelIndex is -1.
        this.labelIndex = -1;
        this.text = text;
    }

    /**
     * Renders text at set position.
     */
    public final void paint() {
        // Selected takes precedence. The font choice affects only drawing, not the size measured
        // in onAttach.
        if (selected) {
            Text.setStyle(1);      // Selected font
        } else if (super.animator.isPlaying()) {
            Text.setStyle(0);      // Active font
        } else {
            Text.setStyle(2);      // Inactive font
        }
        // renderMode is shared across widgets. Values other than 0 to 2 draw nothing, but
        // super.paint() still runs.
        switch (Sequencer.renderMode) {
            case 0:
                Text.drawText(text, x, y);
                break;
            case 1:
                Text.drawTextVertical(text, x, y);
                break;
            case 2:
                Text.drawTextUpward(text, x, y);
                break;
        }
        super.paint();
    }

    /**
     * @return Always true
     */
    public final boolean isPlaying() {
        return true;
    }

    /**
     * Returns the text height.
     * @return Text height in pixels
     */
    public final int getHeight() {
        return textHeight;
    }

    /**
     * Returns the text width.
     * @return Text width in pixels
     */
    public final int getWidth() {
        return textWidth;
    }

    /**
     * Returns the X position.
     * @return Text X coordinate
     */
    public final int getX() {
        return x;
    }

    /**
     * Returns the Y position.
     * @return Text Y coordinate
     */
    public final int getY() {
        return y;
    }

    /**
     * Sets the X position.
     * @param x New X position
     */
    public final void setX(int x) {
        this.x = x;
    }

    /**
     * Sets the Y position.
     * @param y New Y position
     */
    public final void setY(int y) {
        this.y = y;
    }

    /**
     * Lifecycle hook called when attached to parent.
     * Loads label text (if using label) and calculates dimensions.
     * @param parent Parent component
     */
    public final void onAttach(Component parent) {
        // Table text is loaded only at attach, so paint before onAttach finds text null for label
        // items.
        if (labelIndex != -1) {
            text = labels.getLabel(labelIndex);
        }
        // Custom text is replaced by its upper-case form. A null custom string throws
        // NullPointerException here.
        text = text.toUpperCase();
        // Size is measured once here and is not redone if the text or font changes later.
        textWidth = Text.measureText(text);
        textHeight = Text.lineHeight();
        super.onAttach(parent);
    }
}
