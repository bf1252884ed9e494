/*
 * Shop entry labelled "potions": a click plays the button sound, calls setState(3) when the view
 * is a room view, and opens a PotionList on the current view.
 */
package me.pou.appa.store.potions;

import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class PotionsButton extends ShopItem {

	public PotionsButton(ScrollList list) {
		super(list, "potions");
	}


	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.buttonSound);
		if (view instanceof RoomView) {
			((RoomView) view).setState(3);
		}
		view.setScreen(new PotionList(app, state, view, list));
	}

}
