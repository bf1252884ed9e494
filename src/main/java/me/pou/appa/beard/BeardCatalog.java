/*
 * Describes the beard tree for the store: three root BeardTypes with counts 10, 20 and 30, a node
 * lookup by level, and the key "beards", which also serves as every name.
 */
package me.pou.appa.beard;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class BeardCatalog extends TreeNavigator {
	public BeardCatalog(){
		super(36);
	}

	@Override
	public ItemSource getNode(int level) {
		// The level's remainder mod 1000 is the owner count, so a level of 5020 maps back to
		// BeardType(20).
		return new BeardType(Beard.getIndex(level));
	}
	@Override
	public ArrayList getRoots() {
		ArrayList children = new ArrayList();
		children.add(new BeardType(10));
		children.add(new BeardType(20));
		children.add(new BeardType(30));
		return children;
	}
	@Override
	public String getKey() {
		return "beards";
	}
	@Override
	public String getNameFor(int level, int limit){
		return getKey();
	}
	@Override
	public ArrayList getExtraRoots() {
		return null;
	}
	@Override
	public boolean requiresTrack() {
		return true;
	}
	@Override
	public boolean canPass(int level, int audio) {
		// Passing needs the audio argument to be at least 158; the level is ignored.
		return audio >= 158;
	}
}
