/*
 * Catalog navigator for wheels with type 47, the same type Wheel reports, and five root kinds 1 to
 * 5.
 */
package me.pou.appa.skateboard.wheels;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class WheelsCatalog extends TreeNavigator {
	
	public WheelsCatalog() {
		super(47);
	}
	
	@Override
	public String getKey() {
		return "sktbWl";
	}
	
	/**
	 * Always true, since requiresTrack always returns true.
	 */
	@Override
	public boolean canPass(int n, int h) {
		return requiresTrack();
	}

	@Override
	public boolean requiresTrack() {
		return true;
	}
	
	@Override
	public ArrayList getRoots() {
		ArrayList nodes = new ArrayList();
		nodes.add(new WheelItem(1));
		nodes.add(new WheelItem(2));
		nodes.add(new WheelItem(3));
		nodes.add(new WheelItem(4));
		nodes.add(new WheelItem(5));
		return nodes;
	}
	
	@Override
	public ArrayList getExtraRoots() {
		return null;
	}
	
	@Override
	public ItemSource getNode(int n) {
		// Maps a wheel id to its parent node: kinds 2-5 keep the kind and field 1, others keep
		// only the kind; e.g. 507003 gives 7003, and 7001 gives 1.
		switch (n%1000) {
		case 2:
		case 3:
		case 4:
		case 5:
			return new WheelItem(n%100000);
			
		default:
			return new WheelItem(n%1000);
		}
	}
	
	@Override
	public String getNameFor(int n, int rev) {
		return getKey();
	}
	
}
