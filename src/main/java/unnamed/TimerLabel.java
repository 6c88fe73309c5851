package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A Character that draws a title at its position and a value placed from the far clip edge. The
 * orientation follows renderMode.
 */
public final class TimerLabel extends Character {
     // label text strings
	private String title, value;
	
     //graphics for rendering and clip sizes
	private Graphics graphics;

     // the font metrics for rendering text
	private int height, width;
     
     // the padding of text
	private int padding;

     // position of the label
	private int x, y;

     // whether the label is active
	private boolean visible;

     /*
     * @param title the primary text of the label
     * @param value the secondary text of the label
     * @param padding the padding of text
     * @param graphics for rendering all text and textured fonts
     */
public TimerLabel(String title, String value, int padding, Graphics graphics, Animator animator) {
super(animator);
// Init formal parameter members
this.graphics = graphics;
this.title = title;
this.value = value;
visible = true;
this.padding = padding;
}

public final void paint() {
if (selected)
// Style 1 for the selected label.
Text.setStyle(1);
else if (super.animator.isPlaying())
// Style 0 while the animator plays.
Text.setStyle(0);
else
// Style 2 otherwise.
Text.setStyle(2);

switch (Sequencer.renderMode) {
case 0:
Text.drawText(title, x, y);
// The value ends x pixels before the right clip edge, mirroring the title's inset.
Text.drawText(value, graphics.getClipWidth() - x - Text.measureText(value), y);
break;

case 1:
Text.drawTextVertical(title, x, y);
Text.drawTextVertical(value, x, graphics.getClipHeight() - y - Text.measureText(value));
break;

case 2:
Text.drawTextUpward(title, x, y);
Text.drawTextUpward(value, x, (graphics.getClipHeight() - y) + Text.measureText(value));
break;
}

// Paint the rest as usual.
super.paint();
}

public final boolean isActive() {
// Return true if visible.
return visible;
}

public final int getHeight() {
// Get height attribute.
return height;
}

public final int getWidth() {
// Get width attribute.
return width;
}

public final int getX() {
// Get x attribute.
return x;
}

public final int getY() {
// Get y attribute.
return y;
}

public final void setX(int x) {
// If the value has changed...
if (this.x != x && Sequencer.renderMode == 0) {
// Set the value attribute.
this.x = x;
// Fit the text again.
setTextFitted(title, value);
} else
// Set the value attribute.
this.x = x;
}

public final void setY(int y) {
// If the value has changed in renderMode 1 or 2...
if (this.y != y && (Sequencer.renderMode == 1 || Sequencer.renderMode == 2)) {
// Set the value attribute.
this.y = y;
// Fit the text again.
setTextFitted(title, value);
} else
// Set the value attribute.
this.y = y;
}

public final void startSlide(Component owner) {
// Capitalize the title.
title = title.toUpperCase();
// Capitalize the value.
value = value.toUpperCase();
// Calculate width based on display.
switch (Sequencer.renderMode) {
case 0:
// The width is the clip extent along the text direction minus the padding on both sides.
width = graphics.getClipWidth() - padding - padding;
break;
case 1: case 2:
width = graphics.getClipHeight() - padding - padding;
}
// Calculate label height.
height = Text.lineHeight();
// Perform as usual.
super.startSlide(owner);
}

// Shortens the title with "..." until it fits beside the time text.
private void setTextFitted(String title, String value) {
this.title = title;
this.value = value;
// Capitalize the title.
this.title = this.title.toUpperCase();
// Capitalize the value.
this.value = this.value.toUpperCase();

// Get the proper width to work with.
int titleWidth = Text.measureText(this.title);

int maxTitleWidth = 0;
switch (Sequencer.renderMode) {
case 0:
// This is the room left for the title beside a "99:99:99" sample. With a clip of 176, a sample of
// 48, padding of 4 and two spaces of 8, that leaves 112.
maxTitleWidth = graphics.getClipWidth() - Text.measureText("99:99:99") - padding - padding - Text.measureText("  ");
break;
case 1:
maxTitleWidth = graphics.getClipHeight() - Text.measureText("99:99:99") - padding - padding - Text.measureText("  ");
break;
case 2:
maxTitleWidth = graphics.getClipHeight() - Text.measureText("99:99:99") - padding - padding - Text.measureText("  ");
break;
}
// If title comes to close...
while (titleWidth > maxTitleWidth) {
// Shorten the title down by 1 character.
this.title = this.title.substring(0, this.title.length() - 1);
// Convert into actual width.
titleWidth = Text.measureText(this.title + "...");
// If the width happens to have cleared up...
if (titleWidth <= maxTitleWidth)
// Advise this occurrence.
this.title = this.title + "...";
}
}
}
