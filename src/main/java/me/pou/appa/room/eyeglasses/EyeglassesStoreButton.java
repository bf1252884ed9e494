package me.pou.appa.room.eyeglasses;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.eyeglasses.EyeglassesListScreen;
import me.pou.appa.eyeglasses.EyeglassesSetup;
import me.pou.appa.ui.view.ScrollList;

/**
 * A "more" button at eyeglasses-cell size that opens the eyeglasses list screen.
 */
public class EyeglassesStoreButton extends MoreItemButton {
	private Avatar avatar;

	public EyeglassesStoreButton(ScrollList list, Avatar avatar) {
		super(list, 215, 100);
		this.avatar = avatar;
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		// The setup ties the eyeglasses state to the avatar's eyes, so choices made on the list
		// screen can reach the avatar.
		EyeglassesSetup setup = new EyeglassesSetup(state.tv, avatar.eyes, true, avatar);
		view.setScreen(new EyeglassesListScreen(app, state, view, list, false, null, null, setup));
	}
}
