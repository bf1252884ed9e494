/*
 * A shop-list entry keyed "outfits" that, when tapped, plays the click sound and opens a top-level
 * OutfitMenu for the given avatar with the remove option turned on.
 */
package me.pou.appa.outfit;

import me.pou.appa.character.Avatar;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.sound.Sounds;

public class OutfitButton2 extends ShopItem {
	private Avatar avatar;

	public OutfitButton2(ScrollList list, final Avatar avatar) {
		super(list, "outfits");

		this.avatar = avatar;
	}

	@Override
	public void onClick(float x, float y) {
		this.app.soundManager.play(Sounds.click);
		this.view.setScreen(new OutfitMenu(this.app, this.state, this.view, this.list, true, null, null, avatar));
	}
}
