/*
 * Tile that LipsticksListScreen adds only inside a RoomView. On tap it plays a click and opens
 * LipstickScreen for the avatar, passing the current list and false.
 */
package me.pou.appa.room.items.lipsticks;

import me.pou.appa.character.Avatar;
import me.pou.appa.g.o.lipsticks.LipstickScreen;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class LipstickShopButton extends MoreItemButton {

	private Avatar listener;
	
	public LipstickShopButton(ScrollList list, Avatar listener) {
		super(list, 215, 170);
		this.listener = listener;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new LipstickScreen(app, state, view, list, false, listener));
	}

}
