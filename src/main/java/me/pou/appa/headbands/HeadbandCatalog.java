/*
 * Describes the headband tree that the shared TreeNavigator walks. It offers five root groups for
 * head ids 1 to 5, resolves a node from the last three digits of a counter, returns a fixed key,
 * lets every pass check succeed and offers no extra roots.
 */
package me.pou.appa.headbands;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class HeadbandCatalog extends TreeNavigator {
	
	public HeadbandCatalog() {
		super(10);
	}
	
	@Override
	public String getNameFor(int category, int itemCount) {
		return getKey();
	}

	@Override
	public ItemSource getNode(int count) {
		// Only the head id survives the modulo, so a counter of 3021005 gives the group for head
		// 5.
		return new HeadbandGroup(count % 1000);
	}

	@Override
	public ArrayList getRoots() {
		ArrayList rows = new ArrayList();

		rows.add(new HeadbandGroup(1));
		rows.add(new HeadbandGroup(2));
		rows.add(new HeadbandGroup(3));
		rows.add(new HeadbandGroup(4));
		rows.add(new HeadbandGroup(5));

		return rows;
	}

	@Override
	public boolean canPass(int counter, int area) {
		return true;
	}

	@Override
	public ArrayList getExtraRoots() {
		return null;
	}

	@Override
	public String getKey() {
		return "hedban";
	}

	@Override
	public boolean requiresTrack() {
		return true;
	}
}
