/*
 * Store entry created with the key "lipsticks". On tap it plays a click and opens a
 * LipsticksListScreen for the same avatar, with the current list as its parent.
 */
package me.pou.appa.room.items.lipsticks;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class LipstickCategoryButton extends ShopItem {

	private Avatar listener;
	
	public LipstickCategoryButton(ScrollList list, Avatar listener) {
		super(list, "lipsticks");
		this.listener = listener;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new LipsticksListScreen(app, state, view, list, listener));
	}

}
