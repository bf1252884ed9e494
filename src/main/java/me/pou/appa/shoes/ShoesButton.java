/*
 * Shop entry that, when tapped, plays the click sound and opens a shoe list screen built from the
 * shoe context given at construction.
 */
package me.pou.appa.shoes;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class ShoesButton extends ShopItem {

	public ShoesButton(ScrollList prev, ShoeContext context) {
		super(prev, "shoes");
		provider = context;
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new ShoeListMenu(app, state, view, list, true, null, null, provider));
	}
	
	private ShoeContext provider;
}
