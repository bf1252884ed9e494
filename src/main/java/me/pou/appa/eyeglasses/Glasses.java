/*
 * Describes one pair of eyeglasses whose style, frame color and lens variant are all decoded from
 * the single counter, and uses them to price the item and build its images. Frame and lens images
 * start from a per-style base picture and, for every color other than 6, are tinted and cached
 * under the "eyeglasses" group. The preview paints the lens under the frame through
 * GlassesLensDrawer whenever a lens variant is set. displayName adds the variant's name only when
 * the owner is an EyeglassesGroup.
 */
package me.pou.appa.eyeglasses;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Glasses extends Thing {

	public Glasses(ItemSource source, int index) {
		super(source, index);
	}

	@Override
	public int getType() {
		return 5;
	}

	@Override
	public int getValueFor(PurchaseItem item) {
		// Style 40 has no entry here, so it falls to the default value of 1.
		switch (style()) {
		case 10:
			return 8;
		case 20:
			return 16;
		case 30:
			return 32;
		case 31:
			return 48;
		case 50:
			return 24;
		default:
			return 1;
		}
	}

	/**
	 * Counter layout: variant * 100000 + color * 1000 + style.
	 * Styles: 10 Classy, 20 Sporty, 30 Regular, 31 Grills, 40 Nerdy, 50 Smarty.
	 */
	public int style() {
		int count = getCounter();
		// For example, counter 312031 gives style 31.
		return count % 1000;
	}

	private int price() {
		int style = style();
		switch (style) {
		case 10:
			return 699;
		case 20:
			return 999;
		case 30:
			return 2399;
		case 31:
			return 4399;
		case 40:
			return 399;
		case 50:
			return 1399;
		default:
			return 1;
		}
	}

	@Override
	public int getCostFor(PurchaseItem item) {
		int price = price();
		// Any nonzero variant adds 100: counter 312031 costs 4399 + 100 = 4499.
		return variant() > 0 ? price + 100 : price;
	}

	public int color() {
		int count = getCounter();
		// Counter 312031 gives 312 % 100 = 12, so colors range from 0 to 99.
		return count / 1000 % 100;
	}

	public int variant() {
		int count = getCounter();
		// Counter 312031 gives variant 3.
		return count / 100000;
	}

	public String displayName() {
		String name = App.getStringByName(BallColors.ballName(color()));
		if (owner instanceof EyeglassesGroup && variant() != 0) {
			name += "-"
					+ App.getStringByName(BallColors
							.ballName(variant()));
		}
		return name;
	}

	public Bitmap frameBitmap() {
		int style = style();
		int color = color();
		Bitmap bitmap;
		// Color 6 uses the base image as it is, with no tint and no cache entry.
		if(color == 6) {
			bitmap = AppUtils.loadImage("eyeglasses/" + style + "/red.png");
		} else {
			// Style 31 with color 12 gives key "31f12".
			String key = style + "f" + color;
			bitmap = App.loadCachedBitmap("eyeglasses", key);
			if(bitmap == null) {
				bitmap = BallColors.tintBall(AppUtils.loadImage("eyeglasses/" + style + "/red.png"), color);
				App.saveBitmap(bitmap, "eyeglasses", key);
			}
		}
		return bitmap;
	}

	public Bitmap lensBitmap() {
		int style = style();
		int variant = variant();
		Bitmap bitmap;
		if(variant == 6) {
			bitmap = AppUtils.loadImage("eyeglasses/" + style + "/g red.png");
		} else {
			// The "g" separator keeps lens keys such as "31g3" apart from frame keys such as
			// "31f3".
			String key = style + "g" + variant;
			bitmap = App.loadCachedBitmap("eyeglasses", key);
			if(bitmap == null) {
				bitmap = BallColors.tintBall(AppUtils.loadImage("eyeglasses/" + style + "/g red.png"), variant);
				App.saveBitmap(bitmap, "eyeglasses", key);
			}
		}
		return bitmap;
	}

	public Bitmap previewBitmap() {
		Bitmap bitmap;
		int variant = variant();
		if (variant == 0) {
			bitmap = frameBitmap();
		} else {
			// The whole counter is the key, so each style, color and variant combination caches
			// its own preview, and these digit-only keys cannot match the lettered frame and lens
			// keys.
			String key = "" + getCounter();
			bitmap = App.loadCachedBitmap("eyeglasses", key);
			if(bitmap == null) {
				Bitmap frame = frameBitmap();
				if(frame != null) {
					// The canvas takes the frame's size, and the drawer paints the lens first so
					// the frame covers it.
					bitmap = AppUtils.renderBitmap(frame.getWidth(), frame.getHeight(), new GlassesLensDrawer(this, frame));
				}
				App.saveBitmap(bitmap, "eyeglasses", key);
			}
		}
		return bitmap;
	}

	public int lensOffset() {
		// Styles 30 and 31 share 11, and styles 20 and 40 share 3; any other unknown style gives
		// 0.
		switch (style()) {
		case 10:
			return -1;
		case 30:
		case 31:
			return 11;
		case 50:
			return -6;
		case 20:
		case 40:
			return 3;
		default:
			return 0;
		}
	}
}
