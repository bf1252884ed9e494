/*
 * Tile that MasksListScreen adds only inside a RoomView. On tap it plays a click and opens
 * MaskListView, giving it a MaskSession built from state.plants, the avatar's eyes, true and the
 * avatar itself.
 */
package me.pou.appa.room.items.masks;

import me.pou.appa.character.Avatar;
import me.pou.appa.masks.MaskListView;
import me.pou.appa.masks.MaskSession;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class MaskShopButton extends MoreItemButton {

	private Avatar listener;
	
	public MaskShopButton(ScrollList list, Avatar listener) {
		super(list, 215, 170);
		this.listener = listener;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new MaskListView(app, state, view, list, false, null, null, new MaskSession(state.plants, listener.eyes, true, listener)));
	}

}
