package me.pou.appa.room.mustaches;

import me.pou.appa.character.Avatar;
import me.pou.appa.g.o.mustaches.MustacheItem;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

/**
 * Tile button in the room mustache list that removes the currently
 * equipped mustache from the creature and closes the list.
 */
public class RemoveMustacheButton extends RemoveItemButton {

	/**
	 * Avatar whose mustache is cleared on removal.
	 */
	private Avatar callback;

	/**
	 * Creates a new remove-mustache tile for the room mustache list.
	 * 
	 * @param list     the parent scrollable list
	 * @param callback avatar whose mustache is cleared on removal
	 */
	public RemoveMustacheButton(ScrollList list, Avatar callback) {
		// The size matches the mustache preview tiles.
		super(list, 215, 170);
		this.callback = callback;
	}

	/**
	 * Plays a click sound, clears the selected mustache from the creature state,
	 * and closes the list.
	 */
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// Both the stored choice and the avatar are cleared, so the remove tile will not appear
		// the next time the list is built.
		state.mustaches.selectedItem = null;
		// The cast picks the MustacheItem overload of setMustache for the null argument.
		callback.setMustache((MustacheItem) null);
		view.clearScreen();
	}

}
