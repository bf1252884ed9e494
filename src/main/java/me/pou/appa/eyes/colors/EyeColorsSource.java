/*
 * Navigator for eye colors, stored under the key "eyeColors". It has no tree roots or nodes, only
 * a flat list of extra roots. Its pass check accepts levels of 166 and above.
 */
package me.pou.appa.eyes.colors;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class EyeColorsSource extends TreeNavigator {

	public EyeColorsSource() {
		super(4);
	}

	@Override
	public ArrayList getExtraRoots() {
		// This order is the on-screen order: 1, 2, 5, 4, 3, 6, 7, 8, 9, 11, 10.
		ArrayList items = new ArrayList();
		items.add(new EyeColor(1));
		items.add(new EyeColor(2));
		items.add(new EyeColor(5));
		items.add(new EyeColor(4));
		items.add(new EyeColor(3));
		items.add(new EyeColor(6));
		items.add(new EyeColor(7));
		items.add(new EyeColor(8));
		items.add(new EyeColor(9));
		items.add(new EyeColor(11));
		items.add(new EyeColor(10));
		return items;
	}

	@Override
	public ArrayList getRoots() {
		return null;
	}

	@Override
	public ItemSource getNode(int index) {
		return null;
	}

	@Override
	public String getKey() {
		return "eyeColors";
	}

	@Override
	public String getNameFor(final int version, int lvl) {
		return this.getKey();
	}

	@Override
	public boolean canPass(int version, int lvl) {
		return lvl >= 166;
	}

	@Override
	public boolean requiresTrack() {
		return true;
	}
}
