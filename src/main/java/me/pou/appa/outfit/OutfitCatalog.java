/*
 * Describes the outfit tree for the store navigator. It sets the catalog key, maps ids to Clothing
 * nodes, decides which saved entries pass the version check, adjusts legacy names and ids, and
 * supplies the twelve fixed root entries that top-level menus list.
 */
package me.pou.appa.outfit;

import java.util.ArrayList;

import me.pou.appa.creature.ItemSource;
import me.pou.appa.store.TreeNavigator;

public class OutfitCatalog extends TreeNavigator {
	
	public OutfitCatalog() {
		super(15);
	}

	@Override
	public String getKey() {
		return "outfits";
	}
		
	@Override
	public ItemSource getNode(int id) {
		return Clothing.forId(id);
	}
	
	@Override
	public boolean requiresTrack() {
		return true;
	}

	@Override
	public boolean canPass(int id, int version) {
		// The id is ignored; an entry passes only when the version is 159 or newer.
		return version >= 159;
	}
	
	@Override
	public String getNameFor(int version, int id) {
		// Version 0 or 1 gets the name "costumes"; version 2 and later get the key "outfits".
		return (version < 2) ? "costumes" : getKey();
	}

	@Override
	public int adjustIndex(int id, int chapter, int version) {
		return Clothing.fixIdForVersion(id, chapter, version);
	}

	@Override
	public ArrayList getRoots() {
		ArrayList list = new ArrayList();

		list.add(new Clothing(8000));
		list.add(new Clothing(820));
		list.add(new Clothing(2000));
		list.add(new Clothing(100));
		list.add(new Clothing(860));
		list.add(new Clothing(48000));
		list.add(new Clothing(120));
		list.add(new Clothing(3000));
		list.add(new Clothing(527));
		list.add(new Clothing(5001));
		list.add(new Clothing(5002));
		list.add(new Clothing(5004));

		return list;
	}

	@Override
	public ArrayList getExtraRoots() {
		return null;
	}
}
