/*
 * Store entry created with the key "headbands". On tap it plays a click and replaces the screen
 * with a HeadbandsListScreen for the same avatar, passing the current list as its parent.
 */
package me.pou.appa.room.items.headbands;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class HeadbandsCategoryButton extends ShopItem {

	private Avatar listener;
	
	public HeadbandsCategoryButton(ScrollList list, Avatar listener) {
		super(list, "headbands");
		this.listener = listener;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new HeadbandsListScreen(app, state, view, list, listener));
	}
}
