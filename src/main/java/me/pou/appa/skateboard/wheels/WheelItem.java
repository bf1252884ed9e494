/*
 * A node in the wheel catalog tree, using the same digit packing as Wheel. Kind-only roots of
 * kinds 2-5 expand through getRows into 20 color groups, while kind 1 roots and color groups list
 * their wheels through getColumns. loadBitmap picks one sample wheel to show for the node, and the
 * name methods turn the color fields into labels.
 */
package me.pou.appa.skateboard.wheels;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.BallColors;

public class WheelItem extends ItemSource {
	
	public WheelItem(int n) {
		super(n);
	}
	
	private int getKind(int n) {
		return n%1000;
	}
	
	// reads one of the packed two-digit color fields of the id
	private int getField(int n, int idx) {
		switch (idx) {
		case 1:
			return n/1000%100;
		case 2:
			return n/100000%100;
		default:
			return n/10000000;
		}
	}
	
	///// IMAGE /////
	
	public Bitmap loadBitmap(TreeNavigator navigator, SparseArray bitmaps, SparseArray imageCache) {
		int count = getCount();
		int kind = getKind(count);
		
		int value = 0;
		// A kind-only id is a root, so a fixed sample id is built for it; other ids use their own
		// colors.
		if (count == kind) {
			switch (count) {
			case 1:
				value = Thing.packPair(count, 6);
				break;
				
			case 2:
			case 3:
			case 4:
			case 5:
				value = Thing.packKey(count, 6, 3);
				break;
				
			default:
				break;
			}
			
		} else {
			int b = getField(count, 1);
			int c = getField(count, 2);
			// With no second color a contrasting one is chosen: 18, or 1 when the first color is
			// already 18.
			if (c == 0) {
				c = (b==18? 1 : 18);
			}
			value = Thing.packKey(kind,  b, c);
		}
		
		if (value != 0) {
			Wheel wheel = (Wheel) navigator.find(value, bitmaps, imageCache);
			if (wheel != null) {
				return wheel.getImage(1);
			}
		}
		
		return null;
	}
	
	///// TREE /////
	
	@Override
	public ArrayList getRows() {
		int count = getCount();
		if (getKind(count) != 1) {
			// Only roots of kinds 2-5 have sub-rows; a null result makes WheelButton open the
			// wheel list instead.
			if (getField(count, 1) == 0) {
				ArrayList nodes = new ArrayList();
				for (int i=1; i<=20; i++) {
					nodes.add(new WheelItem(Thing.packShifted(count, i, 3)));
				}
				return nodes;
			}
		}
		return null;
	}
	
	@Override
	public ArrayList getColumns() {
		int count = getCount();
		switch (getKind(count)) {
		case 1:
			ArrayList nodes = new ArrayList();
			for (int i=1; i<=20; i++) {
				nodes.add(new Wheel(this, Thing.packShifted(count, i, 3)));
			}
			return nodes;
			
		case 2:
		case 3:
		case 4:
		case 5:
			int a = getField(count, 1);
			// A color group lists 19 wheels, skipping the group's own color; if the condition
			// fails, the case falls through to default and returns null.
			if (a != 0 && getField(count, 2) == 0) {
				nodes = new ArrayList();
				for (int i=1; i<=20; i++) {
					if (i != a) {
						nodes.add(new Wheel(this, Thing.packShifted(count, i, 5)));
					}
				}
				return nodes;
			}
			
		default:
			return null;
		}
	}
	
	///// LABELS /////
	
	public String getName() {
		int count = getCount();
		String str = "";
		int a = getField(count, 1);
		if (a != 0) {
			str = BallColors.localizedBallName(a);
			int b = getField(count, 2);
			if (b != 0) {
				str += "-" + BallColors.localizedBallName(b);
			}
		} else {
			str = App.getString2(R.string.wheel_base);
		}
		return str;
	}
	
	public String getShortName() {
		int count = getCount();
		int a = getField(count, 1);
		if (a != 0) {
			int b = getField(count, 2);
			a = (b != 0? b : a);
			return BallColors.localizedBallName(a);
		}
		return "";
	}
	
}
