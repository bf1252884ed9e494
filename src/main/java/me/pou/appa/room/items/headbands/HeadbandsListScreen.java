/*
 * Builds the headband picker in a fixed order. An unequip tile comes first if a headband is
 * selected. Next comes one HeadbandItemButton per entry of state.kitchenItems.getItems(). A shop
 * tile comes last, only when the view is a RoomView.
 */
package me.pou.appa.room.items.headbands;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.headbands.HeadbandTile;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class HeadbandsListScreen extends ScrollList {

	private Avatar listener;
	
	public HeadbandsListScreen(App app, PetState state, AppView view, Control parent, Avatar listener) {
		super(app, state, view, parent, true, app.getString(R.string.headbands));
		this.listener = listener;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		
		// With nothing equipped and no owned headbands outside a room, the list comes back empty.
		if (state.kitchenItems.selected != null) {
			items.add(new UnequipHeadbandButton(this, listener));
		}
		
		ArrayList citems = state.kitchenItems.getItems();
		
		int r = citems.size();
		
		for (int i = 0; i < r; i++) {
			// Each entry is cast to HeadbandTile, and tiles keep the order returned by getItems().
			items.add(new HeadbandItemButton(this, (HeadbandTile) citems.get(i), listener));
		}
		
		if (view instanceof RoomView) {
			items.add(new HeadbandShopButton(this, listener));
		}
		
		return items;
	}
	
}
