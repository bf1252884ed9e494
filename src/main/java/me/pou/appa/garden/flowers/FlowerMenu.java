/*
 * Lists every flower of one tier as FlowerSprite cards for a given slot. filterType is the tier,
 * and flowerType is the slot index the cards pass on to the detail screen.
 */
package me.pou.appa.garden.flowers;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class FlowerMenu extends ScrollList{

	private int filterType;
	private int flowerType;
	
	public FlowerMenu(App app, PetState state, OutsideView view, Control parent, int filterType, int flowerType) {
		super(app, state, view, parent, true, app.getResourceString(Flower.typeName(filterType)));
		this.filterType = filterType;
		this.flowerType = flowerType;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList list = new ArrayList();
		ArrayList items = state.flowers.filterByType(filterType);
		for(Object obj : items){
			list.add( new FlowerSprite(this, (Flower) obj, flowerType) );
		}
		// Images load on a separate thread after this returns, so the cards first appear with no
		// picture.
		new FlowerLoader(this,list).start();
		return list;
	}
	
}
