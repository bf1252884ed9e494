/*
 * Navigator for type 21 stickers that offers five fixed root groups and maps any sticker id back
 * to the group it belongs to.
 */
package me.pou.appa.stickers;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.util.FlagUtil;

public class StickerProvider extends TreeNavigator {
	
	public StickerProvider() {
		super(21);
	}
	
	@Override
	public String getKey() {
		return "stickers";
	}
	
	@Override
	public boolean requiresTrack() {
		return true;
	}
	
	@Override
	public ArrayList getRoots() {
		ArrayList tops = new ArrayList();
		tops.add(new StickerGroup(1000)); // shapes 101-118
		tops.add(new StickerGroup(2000)); // shapes 119-135
		tops.add(new StickerGroup(3000)); // countries, first third
		tops.add(new StickerGroup(4000)); // countries, second third
		tops.add(new StickerGroup(5000)); // countries, last third
		return tops;
	}
	
	@Override
	public ArrayList getExtraRoots() {
		return null;
	}
	
	@Override
	public ItemSource getNode(int item) {
		// Shape ids map to their key, so 3119 goes to group 119. Flag ids, whose key is 900, go to
		// a country root chosen by FlagUtil.teamGroup of the team id. Group 1 maps to 3000, group
		// 2 to 4000 and any other group to 5000.
		int index = item % 1000;
		// flag stickers belong to the country group of their third
		if (index == 900) {
			switch (FlagUtil.teamGroup(item/1000)) {
			case 1:
				index = 3000;
				break;
			case 2:
				index = 4000;
				break;
			default:
				index = 5000;
				break;
			}
		}
		return new StickerGroup(index);
	}
	
	@Override
	public String getNameFor(int item, int level) {
		return getKey();
	}

	@Override
	public boolean canPass(int item, int level) {
		// Passing needs level 187 or higher, whatever the item.
		return level >= 187;
	}
}
