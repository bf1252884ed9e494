/*
 * Shop entry for the garden. A click plays the click sound, moves an OutsideView to scene 3, 0 and
 * opens a GardenMenu whose parent is this item's list.
 */
package me.pou.appa.garden;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class GardenButton extends ShopItem{
	
	public GardenButton(ScrollList parent){
		super(parent, "garden");
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.playSound(Sounds.CLICK);
		if(view instanceof OutsideView){
			((OutsideView) view).changeScene(3, 0);
		}
		view.setScreen(new GardenMenu(app, state, view, this.list));
	}

}
