/*
 * A shop entry under the "eye_colors" key that plays a click and opens the eye colour menu for the
 * avatar.
 */
package me.pou.appa.room.eyes;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class EyeColorsCategory extends ShopItem {
	private Avatar avatar;

	public EyeColorsCategory(ScrollList list, Avatar avatar) {
		super(list, "eye_colors");
		this.avatar = avatar;
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new EyeColorsMenu(app, state, view, list, avatar));
	}
}
