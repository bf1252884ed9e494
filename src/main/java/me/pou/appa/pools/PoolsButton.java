/*
 * Shop entry labelled "pools": a click plays the button sound, calls changeScene(4, 2) when the
 * view is an outside view, and opens the tier-100 PoolList.
 */
package me.pou.appa.pools;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class PoolsButton extends ShopItem {


	public PoolsButton(ScrollList list) {
		super(list, "pools");
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.buttonSound);
		if (view instanceof OutsideView) {
			((OutsideView) view).changeScene(4, 2);
		}
		view.setScreen(new PoolList(app, state, (OutsideView) view, list, 100));

	}

}
