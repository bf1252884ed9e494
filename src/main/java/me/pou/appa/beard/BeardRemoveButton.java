package me.pou.appa.beard;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.RemoveButton;
import me.pou.appa.ui.view.ScrollList;

public class BeardRemoveButton extends RemoveButton {
	private Avatar avatar;

	public BeardRemoveButton(ScrollList list, Avatar character) {
		super(list, 110);

		this.avatar = character;
	}
	@Override
	public void onClick(float x, float y){
		app.soundManager.play(Sounds.CLICK);

		// Clears both the stored selection and the avatar so they stay in step.
		state.hairstyles.selected = null;
		state.outsideFlag = state.dirtyFlag = true;
		avatar.setBeard(null);

		view.clearScreen();
	}
}
