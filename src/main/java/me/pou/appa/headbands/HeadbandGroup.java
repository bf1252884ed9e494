/*
 * Tree node of the headband catalog, keyed by a packed counter whose last three digits are the
 * head id and whose higher digits hold color picks. getRows returns child groups for the next
 * color to choose, and getColumns returns the final items once the needed colors are set.
 * createBitmap finds the matching item through the TreeNavigator to get its icon. getTitle and
 * getSubtitle turn the picked colors into localized color names.
 */
package me.pou.appa.headbands;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.BallColors;

public class HeadbandGroup extends ItemSource {

	public HeadbandGroup(int count) {
		super(count);
	}
	
	private int getHeadId(int counter) {
		return counter % 1000;
	}

	// The counter keeps the head id in its last three digits and the colors in two-digit groups above it.
	private int getPart(int counter, int part) {
		// For 3021005, part 1 is 21, part 2 is 30 and part 3 is 0.
		if (part == 1) {
			return (counter / 1000) % 100;
		} else if (part == 2) {
			return (counter / 100000) % 100;
		} else {
			return counter / 10000000;
		}
	}
	
	/**
	 * Heads 3, 4 and 5 fall through to two color layers; every other id has one.
	 */
	private int getSlotCount(int headId) {
		int parts = 1;
		
		switch (headId) {
			case 3:
			case 4:
			case 5:
				parts = 2;
		}
				
		return parts;
	}
	
	public Bitmap createBitmap(TreeNavigator source,
			SparseArray folderCache,
			SparseArray catalogCache) {
		int counter = getCount();
		int headId = getHeadId(counter);
		
		int catalogCounter = 0;
		// A bare head id with no colors uses a fixed color pairing per head from Thing.packPair or
		// packKey; ids other than 1 to 5 leave catalogCounter at 0, so no bitmap is returned.
		if (counter == headId) {
			switch (counter) {
				case 1:
					catalogCounter = Thing.packPair(counter, 6);
					break;
				case 2:
					catalogCounter = Thing.packPair(counter, 5);
					break;
				case 3:
					catalogCounter = Thing.packKey(counter, 12, 14);
					break;
				case 4:
					catalogCounter = Thing.packKey(counter, 4, 7);
					break;
				case 5:
					catalogCounter = Thing.packKey(counter, 12, 8);
					break;
			}
		} else {
			int color1 = getPart(counter, 1);
			int color2 = getPart(counter, 2);
			// An unset second color falls back to the first, so a single pick still supplies
			// packKey with two colors.
			if (color2 == 0) {
				color2 = color1;
			}
		
			if (getSlotCount(headId) == 3) {
				catalogCounter = Thing.packFullKey(headId, color1, color2, color2);
			} else {
				catalogCounter = Thing.packKey(headId, color1, color2);
			}
		}
		
		Bitmap bitmap = null;
		
		// A key of 0 skips the lookup, and a missing item also leaves the bitmap null, so callers
		// must accept null.
		if (catalogCounter != 0) {
			HeadbandItem item = (HeadbandItem)source.find(catalogCounter,
				folderCache,
				catalogCache);
		
			if (item != null) {
				bitmap = item.getIcon(true);
			}
		}
		
		return bitmap;
	}

	@Override
	public ArrayList getRows() {
		int counter = getCount();
		int headId = getHeadId(counter);
		int parts = getSlotCount(headId);
		
		ArrayList rows = null;
		
		// Only multi-layer heads branch into color rows. While the first color is 0, the rows are
		// 20 child groups for colors 1 to 20, built by Thing.packShifted with shift 3. A null
		// result makes HeadbandGroupButton open the item screen instead.
		if (parts > 1) {
			int color1 = getPart(counter, 1);
			if (color1 == 0) {
				rows = new ArrayList();
				for (int i = 1; i <= 20; i++) {
					rows.add(new HeadbandGroup(Thing.packShifted(counter, i, 3)));
				}
			} else if (parts > 2 && getPart(counter, 2) == 0) {
				rows = new ArrayList();
				for (int i = 1; i <= 20; i++) {
					rows.add(new HeadbandGroup(Thing.packShifted(counter, i, 5)));
				}
			}
		}
	
		return rows;
	}
	
	@Override
	public ArrayList getColumns() {
		int counter = getCount();
		int headId = getHeadId(counter);
		int parts = getSlotCount(headId);
		
		ArrayList columns = null;
		
		// Single-layer heads list 20 items at once; two-layer heads list them only after the first
		// color is set and return null before that.
		if (parts == 1) {
			columns = new ArrayList();
			for (int i = 1; i <= 20; i++) {
				columns.add(new HeadbandItem(this, Thing.packShifted(counter, i, 3)));
			}
		} else if (parts == 2) {
			int color1 = getPart(counter, 1);
			
			if (color1 == 0) {
			} else {
				columns = new ArrayList();
				for (int i = 1; i <= 20; i++) {
					columns.add(new HeadbandItem(this, Thing.packShifted(counter, i, 5)));
				}
			}
		} else {
			int color1 = getPart(counter, 1);
			
			if (color1 == 0) {
			} else {
				int color2 = getPart(counter, 2);
				if (color2 == 0) {
				} else {
					columns = new ArrayList();
					for (int i = 1; i <= 20; i++) {
						columns.add(new HeadbandItem(this, Thing.packShifted(counter, i, 7)));
					}
				}
			}
		}

		return columns; 
	}

	public String getTitle() {
		int counter = getCount();
		
		String title;
		
		// No first color shows the select_color string. Otherwise the first color's name is used,
		// joined with "-" to the second when it is set; for 3021005 that gives name(21)-name(30).
		int color1 = getPart(counter, 1);
		if (color1 == 0) {
			title = App.getStringByName("select_color");
		} else {
			title = BallColors.localizedBallName(color1);
			
			int color2 = getPart(counter, 2);
			if (color2 != 0) {
				title += "-" + BallColors.localizedBallName(color2);
			}
		}

		return title;
	}

	public String getSubtitle() {
		String subtitle;
		
		int counter = getCount();
		int headId = getHeadId(counter);
		// A bare head id has an empty subtitle; otherwise the subtitle names the second color, or
		// the first when the second is 0.
		if (counter == headId) {
			subtitle = "";
		} else {
			int color1 = getPart(counter, 1);
			int color2 = getPart(counter, 2);
			if (color1 == 0) {
				subtitle = "";
			} else {
				subtitle = BallColors.localizedBallName(color2 != 0 ? color2 : color1);
			}
		}

		return subtitle;
	}
}
