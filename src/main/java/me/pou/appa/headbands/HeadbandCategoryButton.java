/*
 * Shop entry that opens the headband list: on click it plays the click sound and shows a
 * root-level HeadbandListView, with the remove row allowed, over a new HeadbandSession built from
 * kitchenItems and the avatar.
 */
package me.pou.appa.headbands;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class HeadbandCategoryButton extends ShopItem {

	private Avatar catalog;

	public HeadbandCategoryButton(ScrollList list, Avatar catalog) {
		super(list, "headbands");

		this.catalog = catalog;
	}

	@Override
    	public void onClick(float x, float y) {
        	app.soundManager.play(Sounds.click);

		view.setScreen(new HeadbandListView(app,
			   state,
			   view,
			   list,
			   true,
			   null,
			   null,
			   new HeadbandSession(state.kitchenItems, catalog)));
	}
}
