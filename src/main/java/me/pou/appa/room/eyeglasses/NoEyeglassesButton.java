/*
 * A removal cell that unequips the current eyeglasses in both the saved state and on the avatar,
 * then closes the menu.
 */
package me.pou.appa.room.eyeglasses;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.eyeglasses.EyeglassesState;
import me.pou.appa.ui.view.ScrollList;

public class NoEyeglassesButton extends RemoveItemButton {
	private Avatar avatar;

	public NoEyeglassesButton(ScrollList list, Avatar avatar) {
		super(list, 215, 100);
		this.avatar = avatar;
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		state.tv.state = null;
		// The cast gives the null a static type, so it matches the EyeglassesState parameter.
		avatar.eyes.setEyeglasses((EyeglassesState) null);
		view.clearScreen();
	}
}
