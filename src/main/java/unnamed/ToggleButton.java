package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * UI toggle button that alternates between two label indices.
 * Toggles its internal value on each animation update and caches
 * the upper-cased label text for display.
 */
public final class ToggleButton extends Character {
    private LabelTable labels;      // Label resource table
    private int valueA;             // First toggle state value
    private int valueB;             // Second toggle state value
    private int currentValue;       // Current toggle state
    private String text;            // Cached formatted display text
    private int textX;              // Text render X position
    private int textY;              // Text render Y position
    private int width;              // Text width in pixels
    private int height;             // Text height in pixels

    /**
     * Creates a toggle button alternating between two values.
     * @param labels LabelTable for display text
     * @param valueA First toggle state value
     * @param valueB Second toggle state value
     * @param graphics Graphics context (unused)
     * @param animator Parent animator
     */
    public ToggleButton(LabelTable labels, int valueA, int valueB, Graphics graphics, Animator animator) {
        super(animator);
        this.labels = labels;
        this.valueA = valueA;
        // Starts on valueA, so onAttach shows the valueA label and the first updateAnimation
        // switches to valueB.
        this.currentValue = valueA;
        this.valueB = valueB;
    }

    /**
     * Renders the button text.
     * The font depends on the selected state and the animator state.
     */
    public final void paint() {
        // Selected takes precedence over the animator state. Only when not selected does
        // isPlaying choose between fonts 0 and 2.
        if (selected) {
            Text.setStyle(1);      // Selected font
        } else if (super.animator.isPlaying()) {
            Text.setStyle(0);      // Active font
        } else {
            Text.setStyle(2);      // Inactive font
        }
        // A renderMode other than 0, 1 or 2 draws no text, but super.paint() still runs.
        switch (Sequencer.renderMode) {
            case 0:
                Text.drawText(text, textX, textY);
                break;
            case 1:
                Text.drawTextVertical(text, textX, textY);
                break;
            case 2:
                Text.drawTextUpward(text, textX, textY);
                break;
        }
        super.paint();
    }

    /**
     * Updates animation and toggles button value.
     * Alternates between valueA and valueB, caches formatted text.
     */
    public final void updateAnimation() {
        super.updateAnimation();
        // Any value other than valueA switches back to valueA. When valueA equals valueB the label
        // never changes.
        if (this.currentValue == this.valueA) {
            this.currentValue = this.valueB;
        } else {
            this.currentValue = this.valueA;
        }
        // Only the text is refreshed here. Width and height keep the sizes measured for the label
        // shown at attach time.
        text = labels.getLabel(currentValue);
        text = text.toUpperCase();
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
        return height;
    }

    /**
     * Returns the text width.
     * @return Text width in pixels
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Returns the text X position.
     * @return Text X coordinate
     */
    public final int getX() {
        return textX;
    }

    /**
     * Returns the text Y position.
     * @return Text Y coordinate
     */
    public final int getY() {
        return textY;
    }

    /**
     * Sets the text X position.
     * @param x New X position
     */
    public final void setX(int x) {
        this.textX = x;
    }

    /**
     * Sets the text Y position.
     * @param y New Y position
     */
    public final void setY(int y) {
        this.textY = y;
    }

    /**
     * Lifecycle hook called when attached to parent.
     * Formats initial button text and calculates dimensions.
     * @param parent Parent component
     */
    public final void onAttach(Component parent) {
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        text = labels.getLabel(currentValue);
        text = text.toUpperCase();
        // The three styles share one glyph sheet, so any of them has this size.
        width = Text.measureText(text);
        height = Text.lineHeight();
        // Text and size are set before the parent hook runs.
        super.onAttach(parent);
    }
}
