/*
 * Sticker category keyed by one integer. Roots 1000 and 2000 split the shapes into sub-groups
 * 101–118 and 119–135, roots 3000–5000 each hold a third of the ordered country list, and each
 * shape sub-group lists twenty tinted variants. getColumns builds the StickerItem ids, loadBitmap
 * picks one sample sticker for the row image, and getName and getTitle give the caption, all from
 * the key returned by getCount.
 */
package me.pou.appa.stickers;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.util.FlagUtil;

public class StickerGroup extends ItemSource {

	public StickerGroup(int item) {
		super(item);
	}

	private int getItemId(int item) {
		return item % 1000;
	}
	
	/**
	 * Drops the low three digits first. Level 1 then takes the next two digits, level 2 skips
	 * three more and takes two, and any other level keeps the rest. For example, 5101 gives 5 at
	 * level 1.
	 */
	private int getCategoryId(int item, int level) {
		item = item / 1000;
		if (level == 1)
			return item % 100;
		if (level == 2)
			return (item / 1000) % 100;
		return item / 100000;
	}
	
	private boolean isStandard(int index) {
		return index < 900;
	}
	
	private String getCategoryName(int item, int index) {
		// Only root keys 1000–5000, whose low three digits are 0, get a name. Every sub-group gets
		// an empty name, which getTitle later replaces.
		if (index == item || index == 0) {
			switch (item) {
			case 1000:
			case 2000:
				return "shapes";
			case 3000:
			case 4000:
			case 5000:
				return "countries";
			}
		}
		return "";
	}
	
	public Bitmap loadBitmap(TreeNavigator source, SparseArray items, SparseArray links) {
		int item = getCount();
		int index = getItemId(item);
		int override = 0;
		// Roots use a fixed sample sticker. Any other group uses variant 1 of its own shape, so
		// group 119 looks up makeShapeId(119, 1) = 1119.
		if (index == item || index == 0) {
			switch (item) {
			case 1000:
				override = StickerItem.makeShapeId(108, 1);
				break;
			case 2000:
				override = StickerItem.makeShapeId(130, 1);
				break;
			case 3000:
				override = StickerItem.makeCountryId(900, 7);
				break;
			case 4000:
				override = StickerItem.makeCountryId(900, 23);
				break;
			case 5000:
				override = StickerItem.makeCountryId(900, 2);
				break;
			}
		}
		// If no node is found, the method returns a null bitmap and the row has no image.
		StickerItem node = (StickerItem) source.find(override != 0 ? override : StickerItem.makeShapeId(index, 1), items, links);
		return node != null ? node.getBitmap() : null;
	}
	
	public String getName() {
		int item = getCount();
		return App.getStringByName(getCategoryName(item, getItemId(item)));
	}
	
	public String getTitle() {
		String name = getName();
		// Sub-groups, whose name is empty, fall back to the generic sticker menu title.
		return name.equals("") ? App.resString(R.string.stickers_sticker_menu) : name;
	}
	
	@Override
	public ArrayList getRows() {
		int item = getCount();
		ArrayList rows = null;
		// Any key other than 1000 or 2000 returns null, which GroupButton treats as having no
		// sub-list.
		if (item == 1000) {
			rows = new ArrayList();
			for (int i = 101; i <= 118; i++)
				rows.add(new StickerGroup(i));
		} else if (item == 2000) {
			rows = new ArrayList();
			for (int i = 119; i <= 135; i++)
				rows.add(new StickerGroup(i));
		}
		return rows;
	}
	
	@Override
	public ArrayList getColumns() {
		int item = getCount();
		int index = getItemId(item);
		ArrayList rows = null;
		// Only shape sub-groups get stickers, twenty each, with id i*1000+key. For example, group
		// 101 gives ids 1101 through 20101.
		if (index != 0 && isStandard(index) && getCategoryId(item, 1) == 0) {
			rows = new ArrayList();
			for (int i = 1; i <= 20; i++)
				rows.add(new StickerItem(this, StickerItem.makeShapeId(item, i)));
		}
		switch (item) {
		case 3000:
		case 4000:
		case 5000: {
			// the countries are split into three groups of about a third each
			int start, end;
			rows = new ArrayList();
			// With n countries, 3000 covers indexes 0..n/3, 4000 covers n/3+1..2n/3, and 5000
			// covers 2n/3+1..n-1. For n=30 that is 0–10, 11–20 and 21–29. Each team id becomes
			// makeCountryId(900, team).
			List countries = FlagUtil.orderedTeamIds(null);
			if (item == 3000) {
				start = 0;
				end = countries.size() / 3;
			} else if (item == 4000) {
				start = countries.size() / 3 + 1;
				end = countries.size() * 2 / 3;
			} else {
				start = countries.size() * 2 / 3 + 1;
				end = countries.size() - 1;
			}
			for (int i = start; i <= end; i++)
				rows.add(new StickerItem(this, StickerItem.makeCountryId(900, ((Integer)countries.get(i)).intValue())));
			} break;
		}
		return rows;
	}
	
}
