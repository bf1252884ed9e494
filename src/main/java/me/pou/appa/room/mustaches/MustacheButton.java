package me.pou.appa.room.mustaches;

import me.pou.appa.character.Avatar;
import me.pou.appa.g.o.mustaches.MustacheScreen;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

/**
 * Tile button in the room mustache list that opens the
 * {@link MustacheScreen}.
 */
public class MustacheButton extends MoreItemButton {

	/**
	 * Avatar passed on to the mustache screen.
	 */
	private Avatar callback;

	/**
	 * Creates a new button for the mustache selection list.
	 * 
	 * @param list     the parent scrollable list
	 * @param callback avatar passed on to the mustache screen
	 */
	public MustacheButton(ScrollList list, Avatar callback) {
		// Tiles are 215 by 170, the same size as every other tile in the mustache list, so the
		// grid stays even.
		super(list, 215, 170);
		this.callback = callback;
	}

	/**
	 * Plays a click sound and navigates to the {@link MustacheScreen}.
	 */
	@Override
	public void onClick(float x, float y) {
		// The sound plays before the screen is switched, so the click is heard even though this
		// list is replaced.
		app.soundManager.play(Sounds.CLICK);
		view.setScreen(new MustacheScreen(app, state, view, list, false, callback));
	}

}
