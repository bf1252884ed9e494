/*
 * Describes the pillow tree for the store navigator under type 45, with key "pilw". The catalog
 * has a single root group, 100, whose level part is 0. It maps any pillow id to its group by
 * dropping the style part.
 */
package me.pou.appa.pillow;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class PillowCatalog extends TreeNavigator {

	public PillowCatalog() { super(45); }
	
	@Override
	public String getNameFor(int x, int md) { return getKey(); }
	
	@Override
	public String getKey() { return "pilw"; }

	@Override
	public boolean requiresTrack() { return true; }

	@Override
	public ItemSource getNode(int counter) {
		// Keeps the level and hat parts. For example, 1218106 % 100000 gives 18106, which is level
		// 6 and hat 18.
		return new PillowGroup(counter % PillowState.DECODE_STYLE);
	}

	@Override
	public ArrayList getRoots() {
		final ArrayList roots = new ArrayList();
		roots.add(new PillowGroup(PillowState.SHIP_BASE));
		return roots;
	}

	@Override
	public boolean canPass(int ownerId, int petLevel) { return true; }

	@Override
	public ArrayList getExtraRoots() { return null; }

}
