/*
 * One purchasable headband keyed by a packed counter, with the head id in the last three digits
 * and colors above. It prices items by head id and names them from their colors. It builds icons
 * by tinting layer images with BallColors, caching results through App.loadCachedBitmap and
 * App.saveBitmap. Two-layer heads are composed by HeadbandPreviewDrawer, which calls back into
 * getPart and buildBitmap.
 */
package me.pou.appa.headbands;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class HeadbandItem extends Thing {
	
	public HeadbandItem(ItemSource source, int counter) {
		super(source, counter);
	}
	
	private int getHeadId(int counter) {
		return counter % 1000;
	}
	
	/**
	 * Package-visible for HeadbandPreviewDrawer; part 3 takes every digit from the eighth up, with
	 * no modulo.
	 */
	int getPart(int counter, int part) {
		if (part == 1) {
			return (counter / 1000) % 100;
		} else if (part == 2) {
			return (counter / 100000) % 100;
		} else {
			return counter / 10000000;
		}
	}
	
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
	
	/**
	 * The path is headId/l plus the slot, so head 4, slot 2 gives 4/l2. A palette value of 6 uses
	 * the layer untinted. Any other value is cached under its number, and on a miss the layer is
	 * tinted and saved so later calls skip the tint.
	 */
	final Bitmap buildBitmap(int headId, int slot, int paletteValue, boolean active) {
		String path = headId + "/l" + slot;

		Bitmap bitmap;

		if (paletteValue == 6) {
			bitmap = loadLayer(path, active);
		} else {
			String folder = "headbands/" + (active ? "previews/" : "") + path;
			String palette = "" + paletteValue;

			bitmap = App.loadCachedBitmap(folder, palette);
			if (bitmap == null) {
				bitmap = loadLayer(path, active);
				bitmap = BallColors.tintBall(bitmap, paletteValue);

				App.saveBitmap(bitmap, folder, palette);
			}
		}
		
		return bitmap;
	}

	/**
	 * Plain layers load directly from headbands/<path>.png. Active layers are fitted into 140 by
	 * 110 scaled units and cached under the name 6 in the previews folder.
	 */
	private Bitmap loadLayer(String path, boolean active) {
		Bitmap bitmap;
		
		if (!active) {
			bitmap = AppUtils.loadImage("headbands/" + path + ".png");
		} else {
			String folder = "headbands/previews/" + path;
			bitmap = App.loadCachedBitmap(folder, "6");
			
			if (bitmap == null) {
				bitmap = AppUtils.loadImage("headbands/" + path + ".png");
				bitmap = AppUtils.fitBitmap(bitmap, 140 * App.scale, 110 * App.scale);
			
				App.saveBitmap(bitmap, folder, "6");
			}
		}
		
		return bitmap;
	}

	@Override
	public int getType() {
		return 10;
	}

	@Override
	public int getValueFor(PurchaseItem node) {
		// Value rises with head id: 30, 35, 45, 50 and 55 for heads 1 to 5, and 0 for any other
		// id.
		int headId = getHeadId(getCounter());
		
		int value = 0;
		
		switch (headId) {
			case 1:
				value = 30;
				break;
			case 2:
				value = 35;
				break;
			case 3:
				value = 45;
				break;
			case 4:
				value = 50;
				break;
			case 5:
				value = 55;
				break;
		}

		return value;
	}

	/**
	 * The finished icon is cached under the full counter, in headbands/options when fit is set. On
	 * a miss, layer 1 is built with the first color; for two-layer heads, HeadbandPreviewDrawer
	 * paints it and the further layers onto a canvas the size of layer 1.
	 */
	public Bitmap getIcon(boolean fit) {
		int counter = getCounter();
		int headId = getHeadId(counter);

		String folder = "headbands" + (fit ? "/options" : "");
		String item = "" + getCounter();

		Bitmap bitmap = App.loadCachedBitmap(folder, item);
		
		if (bitmap == null) {
			int parts = getSlotCount(headId);
			
			int color = getPart(counter, 1);
			bitmap = buildBitmap(headId, 1, color, fit);
			
			if (parts > 1) {
				if (bitmap != null) {
					bitmap = AppUtils.renderBitmap(bitmap.getWidth(),
							bitmap.getHeight(),
							new HeadbandPreviewDrawer(this,
									bitmap,
									counter,
									headId,
									fit,
									parts));
				}
			}

			App.saveBitmap(bitmap, folder, item);
		}

		return bitmap;
	}

	@Override
	public int getCostFor(PurchaseItem forStore) {
		// Costs are 399, 499, 699, 999 and 1199 for heads 1 to 5, and 0 for other ids.
		int headId = getHeadId(getCounter());
		
		int cost = 0;
		
		switch (headId) {
			case 1:
				cost = 399;
				break;
			case 2:
				cost = 499;
				break;
			case 3:
				cost = 699;
				break;
			case 4:
				cost = 999;
				break;
			case 5:
				cost = 1199;
				break;
		}

		return cost;
	}

	public String getName() {
		String name;
		
		int counter = getCounter();
		// No first color gives an empty name. With two colors the name is first-second, so 3021005
		// gives name(21)-name(30); a nonzero third value replaces the whole name with the third
		// color's name.
		int color1Value = (counter / 1000) % 100;
		if (color1Value != 0) {
			name = BallColors.localizedBallName(color1Value);
	
			int color2Value = (counter / 100000) % 100;
			if (color2Value != 0) {
				int color3Value = (counter / 10000000) % 100;
				if (color3Value != 0) {
					name = BallColors.localizedBallName(color3Value);
				} else {
					name += "-" + BallColors.localizedBallName(color2Value);
				}
			}
		} else {
			name = "";
		}
		
		return name;
	}

	public int getSortOrder() {
		return 0;
	}

	/**
	 * Vertical offset per head id; unknown ids get 0.
	 */
	public int getOffsetY() {
		int offset = 0;

		switch (getHeadId(getCounter())) {
			case 1:
				offset = -120;
				break;
			case 2:
				offset = -126;
				break;
			case 3:
				offset = -125;
				break;
			case 4:
				offset = -127;
				break;
			case 5:
				offset = -125;
				break;
		}

		return offset;
	}
}
