/*
 * One sticker, encoded as id*1000+key. A key below 900 names a shape group, and the id picks the
 * tint of that shape. Key 900 marks a country flag, and the id is the team. The class supplies the
 * label, bitmap, price, value and layout size to the store.
 */
package me.pou.appa.stickers;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.FlagUtil;

public class StickerItem extends Thing {
	
	public StickerItem(ItemSource parent, int item) {
		super(parent, item);
	}
	
	private int getIndex(int item) {
		return item % 1000;
	}
	
	private int getGroup(int item) {
		return item / 1000;
	}
	
	private int getVariant(int item, int level) {
		item = item / 1000;
		if (level == 1)
			return item % 100;
		if (level == 2)
			return (item / 1000) % 100;
		return item / 100000;
	}
	
	private boolean isUserItem(int index) {
		return index < 900;
	}
	
	/**
	 * Both factories use the same formula: makeShapeId(119, 3) = 3119 and makeCountryId(900, 7) =
	 * 7900.
	 */
	public static final int makeShapeId(int level, int id) {
		return id*1000 + level;
	}
	
	public static final int makeCountryId(int level, int id) {
		return id*1000 + level;
	}
	
	public String getLabel() {
		int item = getCounter();
		int index = getIndex(item);
		// Shape stickers are named by the ball colour of their variant, and flags by their
		// country.
		return isUserItem(index)
				? BallColors.localizedBallName(getVariant(item, 1))
				: FlagUtil.localizedCountryName(getGroup(item));
	}
	
	public Bitmap getBitmap() {
		int item = getCounter();
		int index = getIndex(item);
		Bitmap bmp;
		// Tinted shapes are cached in the stickers folder under the full id. On a cache miss the
		// base image stickers/shapes/<key>.png is tinted and saved, so later calls read from the
		// cache.
		if (isUserItem(index)) {
			String res = new StringBuilder(String.valueOf(item)).toString();
			bmp = App.loadCachedBitmap("stickers", res);
			if (bmp == null) {
				res = new StringBuilder(String.valueOf("stickers")).append("/shapes/").append(index).append(".png").toString();
				Bitmap src = AppUtils.loadImage(res);
				bmp = BallColors.tintBall(src, getVariant(item, 1));
				if (bmp != null)
					App.saveBitmap(bmp, "stickers", new StringBuilder(String.valueOf(item)).toString());
			}
		} else 
			bmp = FlagUtil.flagImage(getGroup(item));
		return bmp;
	}
	
	@Override
	public int getCostFor(PurchaseItem node) {
		int index = getIndex(getCounter());
		if (index >= 100 && index <= 200)
			return 999;
		if (index == 900)
			return 1999;
		return 0;
	}
	
	@Override
	public int getValueFor(PurchaseItem node) {
		int index = getIndex(getCounter());
		// Value steps up by key range: key 110 gives 50 and key 130 gives 90. Keys below 101 also
		// fall into the 30 band.
		if (index == 101)
			return 20;
		if (index <= 107)
			return 30;
		if (index <= 116)
			return 50;
		if (index <= 129)
			return 70;
		if (index <= 135)
			return 90;
		if (index == 900)
			return 50;
		return 0;
	}
	
	@Override
	public int getType() {
		return 21;
	}
	
	public int getSize() {
		return getIndex(getCounter()) == 900 ? 83 : 85;
	}
	
	public int getOffset() {
		return -10;
	}
}
