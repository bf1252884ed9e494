/*
 * A shop entry under the "eyeglasses" key that plays a click and opens the eyeglasses menu for the
 * given avatar, with its own list as the parent.
 */
package me.pou.appa.room.eyeglasses;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class EyeglassesCategory extends ShopItem {
	private Avatar avatar;

	public EyeglassesCategory(ScrollList list, Avatar avatar) {
		super(list, "eyeglasses");
		this.avatar = avatar;
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new EyeglassesMenu(app, state, view, list, avatar));
	}
}
