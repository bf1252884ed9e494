/*
 * Tile that takes off the current headband. It clears state.kitchenItems.selected, passes null to
 * the avatar's setHeadband and closes the screen.
 */
package me.pou.appa.room.items.headbands;

import me.pou.appa.character.Avatar;
import me.pou.appa.headbands.HeadbandTile;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class UnequipHeadbandButton extends RemoveItemButton {
	
	private Avatar listener;
	
	public UnequipHeadbandButton(ScrollList list, Avatar listener) {
		super(list, 215, 170);
		this.listener = listener;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		
		// Clearing the selection also hides this tile the next time HeadbandsListScreen builds its
		// items.
		state.kitchenItems.selected = null;
		listener.setHeadband((HeadbandTile)null);
		view.clearScreen();
	}
}
