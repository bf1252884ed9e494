package me.pou.appa.room.outfits;

import me.pou.appa.character.Avatar;
import me.pou.appa.outfit.OutfitMenu;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

/**
 * Tile button in the room outfit list that opens the {@link OutfitMenu}.
 */
public class ComposeOutfitButton extends MoreItemButton {

	/**
	 * Avatar passed on to the outfit menu.
	 */
	private Avatar callback;

	/**
	 * Creates a new compose-outfit button for the room outfit list.
	 * 
	 * @param list     the parent scrollable list
	 * @param callback avatar passed on to the outfit menu
	 */
	public ComposeOutfitButton(ScrollList list, Avatar callback) {
		// The square size matches the outfit preview tiles.
		super(list, 215, 215);
		this.callback = callback;
	}

	/**
	 * Plays a click sound and navigates to the {@link OutfitMenu}.
	 */
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// The menu receives the same avatar, so outfits composed there can be applied to the
		// creature.
		view.setScreen(new OutfitMenu(app, state, view, list, false, null, null, callback));
	}

}
