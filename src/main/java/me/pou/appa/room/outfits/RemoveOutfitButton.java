package me.pou.appa.room.outfits;

import me.pou.appa.character.Avatar;
import me.pou.appa.outfit.OutfitItemHolder;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

/**
 * Tile button in the room outfit list that removes the currently
 * equipped outfit from the creature and closes the list.
 */
public class RemoveOutfitButton extends RemoveItemButton {

	/**
	 * Avatar whose outfit is cleared on removal.
	 */
	private Avatar callback;

	/**
	 * Creates a new remove-outfit tile for the room outfit list.
	 * 
	 * @param list     the parent scrollable list
	 * @param callback avatar whose outfit is cleared on removal
	 */
	public RemoveOutfitButton(ScrollList list, Avatar callback) {
		// The square size matches the outfit preview tiles.
		super(list, 215, 215);
		this.callback = callback;
	}

	/**
	 * Plays a click sound, clears the outfit assignment from the creature
	 * state, and closes the list.
	 */
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// Both the state and the avatar are cleared so they stay consistent.
		state.bathroomDecor.outfit = null;
		// The cast picks the OutfitItemHolder overload of setOutfit for the null argument.
		callback.setOutfit((OutfitItemHolder) null);
		view.clearScreen();
	}

}
