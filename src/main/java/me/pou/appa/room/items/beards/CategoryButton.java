/*
 * A shop entry for beards; a click plays a sound and opens a ClothingMenu for the same avatar,
 * with the current list as its parent.
 */
package me.pou.appa.room.items.beards;

import me.pou.appa.store.ShopItem;
import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class CategoryButton extends ShopItem{
	private Avatar wardrobe;

	public CategoryButton(ScrollList list, Avatar wardrobe) {
		super(list, "beards");
		this.wardrobe = wardrobe;
	}
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
        view.setScreen(new ClothingMenu(app, state, view, list, wardrobe));
	}
}
