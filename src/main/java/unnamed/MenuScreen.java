package unnamed;

/**
 * The menu screen: its Sequencer runs the menu page.
 */
public final class MenuScreen extends Screen {

	// runs the page and hands it the keys
	public final Sequencer sequencer = new Sequencer();

	public final MenuPage page;

	private boolean loaded;

	public MenuScreen(LabelTable labels) {
		page = new MenuPage(labels);
		sequencer.addItem(page);
	}

	public final void onEnter() {
		sequencer.start();
		loaded = true;
	}

	public final void unload() {
		loaded = false;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public final void onPause() {}
	public final void onResume() {}

	public final void update(int delta) {
		Game.graphics.setColor(0x3C6986);
		Game.graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		sequencer.advance();
	}
}
