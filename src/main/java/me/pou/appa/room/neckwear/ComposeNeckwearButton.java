package me.pou.appa.room.neckwear;

import me.pou.appa.character.Avatar;
import me.pou.appa.g.outfit.remove.NeckwearCategoryScreen;
import me.pou.appa.g.outfit.remove.NeckwearData;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

/**
 * Tile button in the room neckwear list that opens the
 * {@link NeckwearCategoryScreen}.
 */
public class ComposeNeckwearButton extends MoreItemButton {

	/**
	 * Avatar passed on to the neckwear screen.
	 */
	private Avatar callback;

	/**
	 * Creates a new compose-neckwear button for the room neckwear list.
	 * 
	 * @param list     the parent scrollable list
	 * @param callback avatar passed on to the neckwear screen
	 */
	public ComposeNeckwearButton(ScrollList list, Avatar callback) {
		// The square size matches the neckwear preview tiles.
		super(list, 215, 215);
		this.callback = callback;
	}

	/**
	 * Plays a click sound and navigates to the {@link NeckwearCategoryScreen}.
	 */
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// The NeckwearData holds the neckwear state and the avatar, so changes made on the new
		// screen reach the creature.
		view.setScreen(new NeckwearCategoryScreen(app, state, view, list, false,
				null, null, new NeckwearData(state.clocks, callback)));
	}

}
