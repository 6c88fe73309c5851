package com.hellomoto.fullscreen.game;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Stand-in for a device maker's full-screen game canvas, which no registry serves: MIDP's
 * GameCanvas in full-screen mode, so getGraphics() and flushGraphics() are MIDP's own.
 */
public abstract class GAMECANVAS extends GameCanvas {

	protected GAMECANVAS(boolean suppressKeyEvents) {
		super(suppressKeyEvents);
		setFullScreenMode(true);
	}
}
