/*
 * Tile that HeadbandsListScreen adds only inside a RoomView. On tap it plays a click and opens
 * HeadbandListView, giving it a HeadbandSession built from state.kitchenItems and the avatar
 * listener, with the current list passed along.
 */
package me.pou.appa.room.items.headbands;

import me.pou.appa.character.Avatar;
import me.pou.appa.headbands.HeadbandSession;
import me.pou.appa.headbands.HeadbandListView;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class HeadbandShopButton extends MoreItemButton {

	private Avatar listener;
	
	public HeadbandShopButton(ScrollList list, Avatar listener) {
		super(list, 215, 170);
		this.listener = listener;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new HeadbandListView(app, state, view, list, false, null, null, new HeadbandSession(state.kitchenItems, listener)));
	}

}
