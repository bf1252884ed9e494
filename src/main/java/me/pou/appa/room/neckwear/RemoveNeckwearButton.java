package me.pou.appa.room.neckwear;

import me.pou.appa.character.Avatar;
import me.pou.appa.g.outfit.remove.NeckwearChoice;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

/**
 * Tile button in the room neckwear list that removes the currently
 * equipped neckwear from the creature and closes the list.
 */
public class RemoveNeckwearButton extends RemoveItemButton {

	/**
	 * Avatar whose neckwear is cleared on removal.
	 */
	private Avatar callback;

	/**
	 * Creates a new remove-neckwear tile for the room neckwear list.
	 * 
	 * @param list     the parent scrollable list
	 * @param callback avatar whose neckwear is cleared on removal
	 */
	public RemoveNeckwearButton(ScrollList list, Avatar callback) {
		// The square size matches the neckwear preview tiles.
		super(list, 215, 215);
		this.callback = callback;
	}

	/**
	 * Plays a click sound, clears the neckwear assignment from the creature
	 * state, and closes the list.
	 */
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// Both the state and the avatar are cleared so they stay consistent.
		state.clocks.selected = null;
		// The cast picks the NeckwearChoice overload of setNeckwear for the null argument.
		callback.setNeckwear((NeckwearChoice) null);
		view.clearScreen();
	}

}
