/*
 * Shop entry that opens the soap list for category 100. In a RoomView it first calls setState(2),
 * then sets the new screen.
 */
package me.pou.appa.soap;

import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

/**
 * A button that leads to a list of Soaps.
 */
public class SoapButton extends ShopItem {
	public SoapButton(ScrollList list) {
		super(list, "soaps");
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		if (this.view instanceof RoomView) {
			((RoomView) view).setState(2);
		}
		view.setScreen(
				new SoapList(app, state, view, list, 100)
				);		
	}
}
