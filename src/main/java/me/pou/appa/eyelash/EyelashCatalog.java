/*
 * Describes the eyelash tree for the store navigator. It has three fixed style roots at 100, 200
 * and 300, and any item id maps back to its style by rounding down to the hundred.
 */
package me.pou.appa.eyelash;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class EyelashCatalog extends TreeNavigator {
	public EyelashCatalog() {
		super(6);
	}

	@Override
	public String getNameFor(int i, int i2) {
		return getKey();
	}

	@Override
	public ItemSource getNode(int i) {
		// Integer division drops the last two digits, e.g. 215 / 100 * 100 = 200.
		return new EyelashStyle(i / 100 * 100);
	}

	@Override
	public ArrayList getRoots() {
		ArrayList arrayList = new ArrayList();
        arrayList.add(new EyelashStyle(100));
        arrayList.add(new EyelashStyle(200));
        arrayList.add(new EyelashStyle(300));
		return arrayList;
	}

	@Override
	public boolean canPass(int i, int i2) {
		// Only the second argument is checked, and it passes at 166 or above.
		return i2 >= 166;
	}

	@Override
	public ArrayList getExtraRoots() {
		return null;
	}

	@Override
	public String getKey() {
		return "eyelashes";
	}

	@Override
	public boolean requiresTrack() {
		return true;
	}
}
