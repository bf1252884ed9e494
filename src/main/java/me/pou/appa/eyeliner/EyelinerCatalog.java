/*
 * Describes the eyeliner tree for the store navigator. It has two style roots at 100 and 200, and
 * any item id maps back to its style by rounding down to the hundred.
 */
package me.pou.appa.eyeliner;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class EyelinerCatalog extends TreeNavigator {
	public EyelinerCatalog() {
		super(7);
	}

	@Override
	public String getNameFor(int i, int i2) {
		return getKey();
	}

	@Override
	public ItemSource getNode(int i) {
		// For example, 207 / 100 * 100 = 200.
		return new EyelinerStyle((i / 100) * 100);
	}

	@Override
	public ArrayList getRoots() {
		ArrayList arrayList = new ArrayList();
        arrayList.add(new EyelinerStyle(100));
        arrayList.add(new EyelinerStyle(200));
		return arrayList;
	}

	@Override
	public boolean canPass(int i, int i2) {
		// Only the second argument is checked, and it passes at 166 or more.
		return i2 >= 166;
	}

	@Override
	public ArrayList getExtraRoots() {
		return null;
	}

	@Override
	public String getKey() {
		return "eyeliners";
	}

	@Override
	public boolean requiresTrack() {
		return true;
	}
}
