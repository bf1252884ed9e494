/*
 * Shop entry for clouds. A click plays the click sound, moves an OutsideView to scene 3, 0 and
 * opens the tier-100 CloudMenu with this item's list as parent.
 */
package me.pou.appa.garden.clouds;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class CloudsButton extends ShopItem{

	public CloudsButton(ScrollList parent) {
		super(parent, "clouds");
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.playSound(Sounds.CLICK);
		if(view instanceof OutsideView){
			((OutsideView) view).changeScene(3, 0);
		}
		view.setScreen(new CloudMenu(app, state, (OutsideView) view, list, 100));
	}
	
}
