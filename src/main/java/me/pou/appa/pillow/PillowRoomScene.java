/*
 * Store entry that switches the room into its pillow mode and opens the first page of the pillow
 * tree.
 */
package me.pou.appa.pillow;

import java.util.ArrayList;

import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class PillowRoomScene extends ShopItem {

	public PillowRoomScene(ScrollList s) {
		super(s, "pillows");
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		if (view instanceof RoomView)
			((RoomView)view).setState(5);
		// Starts from the root group 100, so the page shows the 20 level groups.
		final PillowGroup group = new PillowGroup(PillowState.SHIP_BASE);
		ArrayList rows = group.getRows();
		view.setScreen(new PillowPageView(app, state, view, list, group, rows,
				new PillowContext(state.hats, (RoomView)view,
						((RoomView)view).player)));
	}
}
