/*
 * Store entry created with the key "masks". On tap it plays a click and opens a MasksListScreen
 * for the same avatar, with the current list as its parent.
 */
package me.pou.appa.room.items.masks;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class MasksCategoryButton extends ShopItem {

	private Avatar listener;
	
	public MasksCategoryButton(ScrollList list, Avatar listener) {
		super(list, "masks");
		this.listener = listener;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new MasksListScreen(app, state, view, list, listener));
	}
	
}
