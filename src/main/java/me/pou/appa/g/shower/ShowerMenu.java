/*
 * Shop entry for showers: a tap plays the click sound, switches a RoomView to state 2, and opens a
 * ShowerList of type 100.
 */
package me.pou.appa.g.shower;

import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class ShowerMenu extends ShopItem {

	public ShowerMenu(ScrollList list) {
		super(list, "showers");		
	}

	@Override
	public void onClick(float x, float y) {
		
		app.soundManager.play(Sounds.CLICK);
		
		// Views other than RoomView skip the state switch but still open the list.
		if (view instanceof RoomView)
			((RoomView)view).setState(2);
		
		view.setScreen(new ShowerList(app, state, view, list, 100));
		
	}

}
