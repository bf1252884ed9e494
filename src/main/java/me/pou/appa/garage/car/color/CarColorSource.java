/*
 * Supplies the items for car colors. It has no regular roots or nodes and instead returns twenty
 * CarColorItem objects as extra roots, each named by the key "carCol".
 */
package me.pou.appa.garage.car.color;

import java.util.ArrayList;

import me.pou.appa.creature.ItemSource;
import me.pou.appa.store.TreeNavigator;

public class CarColorSource extends TreeNavigator{
	
	public CarColorSource() {
		super(34);
	}

	@Override
	public String getNameFor(int level, int type) {
		return getKey();
	}
	
	@Override
	public ItemSource getNode(int level) {
		return null;
	}
	
	@Override
	public ArrayList getRoots() {
		return null;
	}

	@Override
	public boolean canPass(int lvl, int type) {
		return type>=158;
	}


	@Override
	public ArrayList getExtraRoots() {
		
		ArrayList array = new ArrayList();
		
		// Indices start at 1, so palette entries 1 through 20 are used. A new list and new items
		// are built on every call.
		for(int i=1; i<=20; i++) {
			array.add(new CarColorItem(i));
		}
		
		return array;
	}


	@Override
	public String getKey() {
		return "carCol";
	}

	@Override
	public boolean requiresTrack() {
		return true;
	}

}
