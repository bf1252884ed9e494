/*
 * One eyeliner style keyed by base 100 or 200. Its screen title is a localized size name, and it
 * lists the style's colour items.
 */
package me.pou.appa.eyeliner;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;

public class EyelinerStyle extends ItemSource {
	public EyelinerStyle(int i) {
		super(i);
	}

	private String getSizeName() {
		switch (getCount()) {
		case 100:
			return "thin";
		case 200:
			return "thick";
		default:
			return "";
		}
	}

	@Override
	public ArrayList getRows() {
		return null;
	}

	@Override
	public ArrayList getColumns() {
		ArrayList arrayList = new ArrayList();
		// Only style 200 gets column 1, and both styles skip 18, so style 100 has 18 items and
		// style 200 has 19.
		if (getCount() == 200) {
			arrayList.add(new EyelinerItem(this, 1));
		}
		for (int i = 2; i <= 20; i++) {
			if (i != 18) {
				arrayList.add(new EyelinerItem(this, i));
			}
		}
		return arrayList;
	}

	public String getDisplayName() {
		return App.getStringByName(getSizeName());
	}
}
