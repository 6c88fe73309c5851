package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * The menu page: a SlideMenu with the sound switch, the time played and exit. Up and down move
 * the selection, fire switches the sound or slides the menu out and quits.
 */
public final class MenuPage extends Component {

	private LabelTable labels;

	// shared by the items: they draw live until the menu slides out
	public Animator animator;

	public SlideMenu menu;

	// the items in menu order, and the index of the selected one
	public Character[] items;
	public int selected;

	public MenuPage(LabelTable labels) {
		this.labels = labels;
	}

	public final void enter() {
		animator = new Animator();
		menu = new SlideMenu(8, 8, Game.screenWidth - 8, Game.screenHeight - 8, Game.graphics);
		items = new Character[] {
			Game.soundEnabled ? new ToggleButton(labels, 0, 1, Game.graphics, animator)
				: new ToggleButton(labels, 1, 0, Game.graphics, animator),
			new TimerLabel(labels.getLabel(3), clock(BitmapFontCanvas.currentTimeMillis() - Game.startTime), 8,
				Game.graphics, animator),
			new TextItem(labels, 2, Game.graphics, animator)
		};
		for (int i = 0; i < items.length; i++) menu.add(items[i]);
		menu.onAttach(this);
		select(0);
		menu.startSlide(this);
	}

	public final void update() {
		menu.paint();
	}

	public final void exit() {}

	public final void handleKey(short key) {
		if (!animator.isPlaying()) return;
		switch (key) {
		case Canvas.UP:
			select((selected + items.length - 1) % items.length);
			break;
		case Canvas.DOWN:
			select((selected + 1) % items.length);
			break;
		case Canvas.FIRE:
			if (items[selected] instanceof ToggleButton) {
				items[selected].updateAnimation();
				Game.soundEnabled = !Game.soundEnabled;
				if (Game.soundEnabled) Game.midi.resume();
				else Game.midi.stop();
			} else if (items[selected] instanceof TextItem) {
				animator.playing = false;
				menu.beginSlideOut(this);
			}
			break;
		}
	}

	public final void onSlideEnd() {
		Game.screenManager.exit();
	}

	// selects the item at index and deselects the others
	private void select(int index) {
		selected = index;
		for (int i = 0; i < items.length; i++) {
			if (i == index) items[i].select();
			else items[i].deselect();
		}
	}

	// hours, minutes and seconds as 00:00:00
	private static String clock(long millis) {
		long s = millis / 1000;
		return two(s / 3600) + ":" + two(s / 60 % 60) + ":" + two(s % 60);
	}

	private static String two(long n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
