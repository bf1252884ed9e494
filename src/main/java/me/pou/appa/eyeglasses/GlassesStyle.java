/*
 * Item source for a glasses style category. Its count is a style code (10, 20, 30, 31, 40, 50) or
 * 3000 for a group holding styles 30 and 31. getRows and getColumns give the child entries, and
 * glassesId picks the Glasses counter used for the card's preview.
 */
package me.pou.appa.eyeglasses;

import java.util.ArrayList;

import me.pou.appa.creature.ItemSource;

public class GlassesStyle extends ItemSource {
	public GlassesStyle(int counter) {
		super(counter);
	}

	public ArrayList getRows() {
		ArrayList items = null;
		int count = getCount();
		// Style 31 has no rows and returns null, so GlassesView opens a GlassesScreen for it
		// instead.
		if(isSpecial(count)) return items;
		switch (count) {
		case 3000:
			items = new ArrayList();
			items.add(new GlassesStyle(30));
			items.add(new GlassesStyle(31));
			break;
		default:
			items = new ArrayList();
			for(int i = 1; i <= 20; i++) {
				// Count 10 yields groups 1010, 2010 … 20010, which follows the Glasses layout of
				// color * 1000 + style for colors 1 to 20.
				items.add(new EyeglassesGroup(i * 1000 + count));
			}
		}
		return items;
	}

	public ArrayList getColumns() {
		ArrayList items = null;
		int count = getCount();
		switch (count) {
		case 31:
			items = new ArrayList();
			for(int i = 1; i <= 20; i++) {
				// Gives Glasses counters 1031 to 20031, one per color.
				items.add(new Glasses(this, i * 1000 + count));
			}
			break;
		}
		// Only style 31 has columns; every other count returns null.
		return items;
	}

	public int glassesId() {
		int count = getCount();
		int id = count;
		switch (count) {
		case 3000:
			// Count 3000 gives 8 * 1000 + 30 = 8030.
			id = iconIndex() * 1000 + 30;
			break;
		default:
			// Count 20 gives 20 + 6 * 1000 = 6020.
			id += iconIndex() * 1000;
			break;
		}
		return id;
	}

	public int priceTier() {
		// The % 1000 strips any color part, so 6020 and 20 share tier 120.
		int count = getCount() % 1000;
		switch (count) {
		case 20:
			return 120;
		case 30:
		case 31:
			return 130;
		default:
			return 110;
		}
	}

	public String label() {
		String name = "";
		int count = getCount();
		switch (count) {
		case 3000:
			name = "Flashy";
			break;
		case 10:
			name = "Classy";
			break;
		case 20:
			name = "Sporty";
			break;
		case 30:
			name = "Regular";
			break;
		case 31:
			name = "Grills";
			break;
		case 40:
			name = "Nerdy";
			break;
		case 50:
			name = "Smarty";
			break;
		}
		// Unknown counts give an empty label.
		return name;
	}

	public int iconIndex() {
		int count = getCount();
		switch (count) {
		case 3000:
			return 8;
		case 10:
			return 13;
		case 20:
			return 6;
		case 30:
			return 12;
		case 31:
			return 4;
		case 40:
			return 16;
		case 50:
			return 5;
		default:
			return 1;
		}
	}

	public static boolean isSpecial(int count) {
		return count == 31;
	}
}
