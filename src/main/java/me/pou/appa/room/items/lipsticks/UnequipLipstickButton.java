/*
 * Tile that removes the current lipstick. It clears state.lipsticks.selectedItem, passes null to
 * the needle's applyStyle and closes the screen.
 */
package me.pou.appa.room.items.lipsticks;

import me.pou.appa.character.Avatar;
import me.pou.appa.g.o.lipsticks.LipstickItem;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class UnequipLipstickButton extends RemoveItemButton {
	
	private Avatar listener;
	
	public UnequipLipstickButton(ScrollList list, Avatar listener) {
		super(list, 215, 170);
		this.listener = listener;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		
		// With the selection cleared, LipsticksListScreen leaves this tile out the next time it
		// builds its items.
		state.lipsticks.selectedItem = null;
		listener.needle.applyStyle((LipstickItem)null);
		view.clearScreen();
	}
}
