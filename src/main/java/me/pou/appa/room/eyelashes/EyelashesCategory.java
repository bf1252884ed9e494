/*
 * A shop entry under the "eyelashes" key that plays a click and opens the eyelashes menu for the
 * avatar.
 */
package me.pou.appa.room.eyelashes;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class EyelashesCategory extends ShopItem {
	private Avatar avatar;

	public EyelashesCategory(ScrollList list, Avatar avatar) {
		super(list, "eyelashes");
		this.avatar = avatar;
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new EyelashesMenu(app, state, view, list, avatar));
	}
}
