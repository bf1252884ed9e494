/*
 * Shop entry for scenes: tapping it plays the click sound and opens a SceneList of type 1, casting
 * the current view to OutsideView.
 */
package me.pou.appa.g.scene;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class SceneMenu extends ShopItem {

	public SceneMenu(ScrollList list) {
		super(list, "scenes");		       
	}

	@Override
	public void onClick(float x, float y) {
				
		this.app.soundManager.play(Sounds.CLICK);
		
		this.view.setScreen(new SceneList(this.app, this.state, (OutsideView)view, super.list, 1));			
	}

}
