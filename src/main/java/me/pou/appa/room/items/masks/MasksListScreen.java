/*
 * Builds the mask picker in a fixed order. An unequip tile comes first while
 * state.plants.selectedMask is set. Next comes one MaskItemButton per entry of
 * state.plants.getItems(), and the shop tile comes last. Every mask tile shares the same avatar
 * listener.
 */
package me.pou.appa.room.items.masks;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.masks.MaskSlot;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

/**
 * Scroll List to change masks. When opened in a room, it also shows a button that opens the mask shop.
 *
 */
public class MasksListScreen extends ScrollList {

	private Avatar listener;
	
	public MasksListScreen(App app, PetState state, AppView view, Control parent, Avatar listener) {
		super(app, state, view, parent, true, app.getString(R.string.masks_bt));
		this.listener = listener;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		
		// With no mask selected there is no unequip tile, so the first tile is a mask or the shop
		// tile.
		if (state.plants.selectedMask != null) {
			items.add(new UnequipMaskButton(this, listener));
		}
		
		ArrayList citems = state.plants.getItems();
		
		int r = citems.size();
		
		for (int i = 0; i < r; i++) {
			// Each entry is cast to MaskSlot, and tiles keep the order returned by getItems().
			items.add(new MaskItemButton(this, (MaskSlot) citems.get(i), listener));
		}
		
		if (view instanceof RoomView) {
			items.add(new MaskShopButton(this, listener));
		}
		
		return items;
	}
	
}
