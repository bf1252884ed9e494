/*
 * Holds the eyeglasses catalog as a tree for the store. getRoots gives the five top entries in
 * display order. getNode turns an id into a GlassesStyle or an EyeglassesGroup using only its last
 * three digits. adjustIndex rewrites saved ids into the tier*100000 numbering when lvl is below
 * 166, and canPass is true exactly when lvl is at least 166, the case where adjustIndex leaves ids
 * unchanged. getNameFor ignores its arguments and returns the key.
 */
package me.pou.appa.eyeglasses;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class EyeglassesCatalog extends TreeNavigator {
	public EyeglassesCatalog() {
		super(5);
	}
	// Remaps item ids to the current numbering while lvl is below 166.
	@Override
	public int adjustIndex(int item, int count, int lvl) {
		// At lvl 166 or above the id is already in the current numbering and passes through
		// unchanged.
		if (lvl >= 166) return item;
		// The last three digits give the variant and the rest the tier; for example 2105 gives
		// variant 105 and tier 2.
		int variant = item % 1000;
		int tier = item / 1000;
		// Each range builds a base from tier*100000 plus a group offset (10, 20, 30, 40 or 50),
		// then adds a thousands step chosen by the variant; 2105 becomes 200010 + 8000 = 208010. A
		// variant inside a range but without a case, such as 0 to 100 or 112 to 200, is left
		// unchanged.
		if (variant <= 111) {
			int base = tier * 100000 + 10;
			if (variant == 101) item = base + 3000;
			else if (variant == 102) item = base + 6000;
			else if (variant == 103) item = base + 16000;
			else if (variant == 104) item = base + 5000;
			else if (variant == 105) item = base + 8000;
			else if (variant == 106) item = base + 4000;
			else if (variant == 107) item = base + 10000;
			else if (variant == 108) item = base + 12000;
			else if (variant == 109) item = base + 1000;
			else if (variant == 110) item = base + 18000;
			else if (variant == 111) item = base + 19000;
		} else if (variant <= 210) {
			int base = tier * 100000 + 20;
			if (variant == 201) item = base + 13000;
			else if (variant == 202) item = base + 16000;
			else if (variant == 203) item = base + 6000;
			else if (variant == 204) item = base + 3000;
			else if (variant == 205) item = base + 9000;
			else if (variant == 206) item = base + 1000;
			else if (variant == 207) item = base + 18000;
			else if (variant == 208) item = base + 4000;
			else if (variant == 209) item = base + 10000;
			else if (variant == 210) item = base + 8000;
		} else if (variant <= 311) {
			int base = tier * 100000 + 30;
			if (variant == 301) item = base + 13000;
			else if (variant == 302) item = base + 16000;
			else if (variant == 303) item = base + 6000;
			else if (variant == 304) item = base + 3000;
			else if (variant == 305) item = base + 9000;
			else if (variant == 306) item = base + 1000;
			else if (variant == 307) item = base + 15000;
			else if (variant == 308) item = base + 4000;
			else if (variant == 309) item = base + 10000;
			else if (variant == 310) item = base + 8000;
			else if (variant == 311) item = base + 18000;
		} else if (variant <= 331) {
			// This range ignores the tier and gives a fixed id ending in 031, so 321 and 5321 both
			// become 13031.
			if (variant == 321) item = 13031;
			else if (variant == 322) item = 18031;
			else if (variant == 323) item = 4031;
			else if (variant == 324) item = 16031;
			else if (variant == 325) item = 6031;
			else if (variant == 326) item = 3031;
			else if (variant == 327) item = 5031;
			else if (variant == 328) item = 8031;
			else if (variant == 329) item = 9031;
			else if (variant == 330) item = 10031;
			else if (variant == 331) item = 1031;
		} else if (variant <= 411) {
			int base = tier * 100000 + 40;
			if (variant == 401) item = base + 13000;
			else if (variant == 402) item = base + 16000;
			else if (variant == 403) item = base + 6000;
			else if (variant == 404) item = base + 3000;
			else if (variant == 405) item = base + 5000;
			else if (variant == 406) item = base + 8000;
			else if (variant == 407) item = base + 9000;
			else if (variant == 408) item = base + 10000;
			else if (variant == 409) item = base + 1000;
			else if (variant == 410) item = base + 18000;
			else if (variant == 411) item = base + 4000;
		} else if (variant <= 511) {
			int base = tier * 100000 + 50;
			if (variant == 501) item = base + 13000;
			else if (variant == 502) item = base + 16000;
			else if (variant == 503) item = base + 6000;
			else if (variant == 504) item = base + 3000;
			else if (variant == 505) item = base + 5000;
			else if (variant == 506) item = base + 8000;
			else if (variant == 507) item = base + 9000;
			else if (variant == 508) item = base + 10000;
			else if (variant == 509) item = base + 1000;
			else if (variant == 510) item = base + 18000;
			else if (variant == 511) item = base + 4000;
		}
		// Variants above 511 are returned as given.
		return item;
	}
	@Override
	public String getNameFor(int item, int lvl) {
		return getKey();
	}
	@Override
	public ItemSource getNode(int id) {
		// Only the last three digits matter, so a remapped id such as 208010 gives variant 10,
		// which is also the id of one of the root styles.
		int variant = id % 1000;
		// GlassesStyle.isSpecial decides whether the variant is a style node or a colour group.
		return GlassesStyle.isSpecial(variant) ? new GlassesStyle(variant) : new EyeglassesGroup(variant);
	}
	@Override
	public ArrayList getRoots() {
		// EyeglassesListScreen shows the top-level entries in the order of this list.
		ArrayList r = new ArrayList();
		r.add(new GlassesStyle(40));
		r.add(new GlassesStyle(10));
		r.add(new GlassesStyle(20));
		r.add(new GlassesStyle(50));
		r.add(new GlassesStyle(3000));
		return r;
	}
	@Override
	public boolean canPass(int item, int lvl) {
		return lvl >= 166;
	}
	@Override
	public ArrayList getExtraRoots() {
		// There are no extra roots; callers get null, not an empty list.
		return null;
	}
	@Override
	public String getKey() {
		return "eyeglasses";
	}
	@Override
	public boolean requiresTrack() {
		return true;
	}
}
