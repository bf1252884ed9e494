/*
 * A "more" button at colour-card size that opens the eye colour store screen.
 */
package me.pou.appa.room.eyes;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.eyes.colors.EyeColorsScreen;
import me.pou.appa.eyes.colors.EyeColorsState;
import me.pou.appa.ui.view.ScrollList;

public class EyeStoreButton extends MoreItemButton {
	private Avatar avatar;

	public EyeStoreButton(ScrollList list, Avatar avatar) {
		super(list, 215, 170);
		this.avatar = avatar;
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		// The screen gets a new state that links state.fridge with the avatar's eyes, with this
		// list as its parent.
		view.setScreen(new EyeColorsScreen(app, state, view, list, new EyeColorsState(
				state.fridge, avatar.eyes, true, avatar)));
	}
}
