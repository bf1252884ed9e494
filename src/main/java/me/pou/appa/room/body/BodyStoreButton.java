/*
 * A "more" button at the 215 by 170 colour-card size. Tapping it opens the body colour store
 * screen, with this list as its parent and the same avatar.
 */
package me.pou.appa.room.body;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.bodycolor.BodyColorScreen;
import me.pou.appa.ui.view.ScrollList;

public class BodyStoreButton extends MoreItemButton {
	private Avatar avatar;

	public BodyStoreButton(ScrollList list, Avatar avatar) {
		super(list, 215, 170);
		this.avatar = avatar;
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new BodyColorScreen(app, state, view, list, avatar));
	}
}
