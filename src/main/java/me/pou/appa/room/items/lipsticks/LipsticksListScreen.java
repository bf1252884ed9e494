/*
 * Builds the lipstick picker in a fixed order. An unequip tile comes first if a lipstick is
 * selected. Next comes one LipstickItemButton per stocked lipstick. A shop tile comes last, only
 * when the view is a RoomView.
 */
package me.pou.appa.room.items.lipsticks;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.g.o.lipsticks.LipstickItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class LipsticksListScreen extends ScrollList {

	private Avatar listener;
	
	public LipsticksListScreen(App app, PetState state, AppView view, Control parent, Avatar listener) {
		super(app, state, view, parent, true, app.getString(R.string.lipsticks));
		this.listener = listener;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		
		if (state.lipsticks.selectedItem != null) {
			items.add(new UnequipLipstickButton(this, listener));
		}
		
		// Only the lipsticks returned by filterStocked() get a tile, in that order. Each one is
		// cast to LipstickItem.
		ArrayList citems = state.lipsticks.filterStocked();
		
		int r = citems.size();
		
		for (int i = 0; i < r; i++) {
			items.add(new LipstickItemButton(this, (LipstickItem) citems.get(i), listener));
		}
		
		if (view instanceof RoomView) {
			items.add(new LipstickShopButton(this, listener));
		}
		
		return items;
	}
	
}
