/*
 * Rose garden list of five FlowerSlot cards, one each for slots 0 to 4, matching the five slots
 * FlowerState keeps.
 */
package me.pou.appa.garden.flowers;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class FlowersMenu extends ScrollList{

	public FlowersMenu(App app, PetState state, OutsideView view, Control parent) {
		super(app, state, view, parent, true, app.getString(R.string.rose_garden));
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// This bound must stay equal to FlowerState's slot count, since each index is later used
		// directly with setSlot.
		for(int i=0; i<5; i++){
			items.add(new FlowerSlot(this, i));
		}
		return items;
	}

}
