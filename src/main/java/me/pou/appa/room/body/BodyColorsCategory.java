/*
 * A shop entry under the "body_colors" key that plays a click and opens the body colour menu,
 * passing its own list as the parent and handing on the avatar.
 */
package me.pou.appa.room.body;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class BodyColorsCategory extends ShopItem {
	private Avatar avatar;

	public BodyColorsCategory(ScrollList list, Avatar avatar) {
		super(list, "body_colors");
		this.avatar = avatar;
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new BodyColorsMenu(app, state, view, list, avatar));
	}
}
