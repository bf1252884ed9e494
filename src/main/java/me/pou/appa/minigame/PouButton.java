/*
 * Shop card with the key "pou" that plays the click sound and opens the BeardsMenu for the avatar.
 */
package me.pou.appa.minigame;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class PouButton extends ShopItem {
	private Avatar avatar;

	public PouButton(ScrollList list, Avatar character) {
		super(list, "pou");

		this.avatar = character;
	}
	@Override
	public void onClick(float x, float y){
		app.soundManager.play(Sounds.CLICK);

		view.setScreen(new BeardsMenu(app, state, view, list, avatar));
	}
}
