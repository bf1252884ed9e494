package me.pou.appa.room.eyelashes;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.eyelash.EyelashListScreen;
import me.pou.appa.eyelash.EyelashState;
import me.pou.appa.ui.view.ScrollList;

/**
 * A "more" button at eyelash-cell size that opens the eyelash list screen.
 */
public class EyelashesStoreButton extends MoreItemButton {
	private Avatar avatar;

	public EyelashesStoreButton(ScrollList list, Avatar avatar) {
		super(list, 215, 100);
		this.avatar = avatar;
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		// The variable is named state2 because state already refers to the PetState. This object
		// links state.cupboard with the avatar's eyes for the list screen.
		EyelashState state2 = new EyelashState(state.cupboard, avatar.eyes, true, avatar);
		view.setScreen(new EyelashListScreen(app, state, view, list, false, state2));
	}
}
