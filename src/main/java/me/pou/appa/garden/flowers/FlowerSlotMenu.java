/*
 * Choice list for one flower slot. The tulip and rose tier buttons come first, then a card for
 * each flower returned by filterByType(0), the tier value the single-picture flowers are built
 * with. Images load on a background thread.
 */
package me.pou.appa.garden.flowers;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class FlowerSlotMenu extends ScrollList{

	private int flowerSlot;
	
	public FlowerSlotMenu(App app, PetState state, OutsideView view, Control parent, int slot) {
		super(app, state, view, parent, true, app.getString(R.string.select_flower));
		this.flowerSlot = slot;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		items.add(new FlowerButton(this, 40, flowerSlot));
		items.add(new FlowerButton(this, 60, flowerSlot));
		ArrayList shopItems = state.flowers.filterByType(0);
		for(Object obj : shopItems){
			// The slot index goes in as the sprite's third argument, which later reaches
			// FlowerDetailScreen as its slot.
			items.add(new FlowerSprite(this, (Flower) obj, flowerSlot));
		}
		new FlowerSlotLoader(this, items).start();
		return items;
	}
	
}
