/*
 * Shop entry for flowers. A click plays the click sound, moves an OutsideView to scene 3, 0 and
 * opens FlowersMenu with this item's list as parent.
 */
package me.pou.appa.garden.flowers;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class FlowersButton extends ShopItem{

	public FlowersButton(ScrollList parent) {
		super(parent, "flowers");
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.playSound(Sounds.CLICK);
		if(view instanceof OutsideView){
			((OutsideView) view).changeScene(3, 0);
		}
		view.setScreen(new FlowersMenu(app, state, (OutsideView) view, list));
	}
	
}
