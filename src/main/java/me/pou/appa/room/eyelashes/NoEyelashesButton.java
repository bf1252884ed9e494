/*
 * A removal cell that clears the selected eyelashes in the saved state and on the avatar, then
 * closes the menu.
 */
package me.pou.appa.room.eyelashes;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.eyelash.EyelashItemRef;
import me.pou.appa.ui.view.ScrollList;

public class NoEyelashesButton extends RemoveItemButton {
	private Avatar avatar;

	public NoEyelashesButton(ScrollList list, Avatar avatar) {
		super(list, 215, 100);
		this.avatar = avatar;
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		state.cupboard.selectedItem = null;
		// The cast gives the null a static type, so it matches the EyelashItemRef parameter.
		avatar.eyes.setEyelash((EyelashItemRef) null);
		view.clearScreen();
	}
}
