/*
 * Shop card with the key "beards" that plays the click sound and opens a BeardsPicker for the
 * avatar with the remove option enabled.
 */
package me.pou.appa.beard;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class BeardsOpenButton extends ShopItem {
	private Avatar avatar;

	public BeardsOpenButton(ScrollList list, Avatar character) {
		super(list, "beards");

		this.avatar = character;
	}
	@Override
	public void onClick(float x, float y){
		app.soundManager.play(Sounds.CLICK);

		view.setScreen(new BeardsPicker(app, state, view, list, true, avatar));
	}
}
