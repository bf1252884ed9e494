/*
 * Tile that removes the current mask. It clears state.plants.selectedMask, passes null to the
 * eyes' setMask and closes the screen.
 */
package me.pou.appa.room.items.masks;

import me.pou.appa.character.Avatar;
import me.pou.appa.masks.MaskSlot;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class UnequipMaskButton extends RemoveItemButton {
	
	private Avatar listener;
	
	public UnequipMaskButton(ScrollList list, Avatar listener) {
		super(list, 215, 170);
		this.listener = listener;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		
		// With the selection cleared, MasksListScreen leaves this tile out the next time it builds
		// its items.
		state.plants.selectedMask = null;
		
		listener.eyes.setMask((MaskSlot)null);
		view.clearScreen();
	}
}
