/*
 * Builds the picture for one pillow from its numeric id, which packs a level color, a hat color
 * and a style into a single int through encodeId and decodePart. For example, encodeId(100, 6, 18,
 * 12) gives 1218106; decodePart then yields level 6, hat 18 and style 12. getBitmap takes the
 * level layer as a base, has PillowPreviewPainter draw the hat and style layers over it, and
 * caches the result under the full id. Each layer is loaded from assets and, unless its color is
 * 6, tinted and cached per color.
 */
package me.pou.appa.pillow;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Pillow extends Thing {

	public Pillow(ItemSource g, int x) { super(g, x); }

	@Override
	public int getType() { return 45; }

	private int baseValue(int counter) {
		return 100;
	}
	
	// Extracts part 1, 2 or 3 of an id built by encodeId
	private int decodePart(int counter, int part) {
		if (part == PillowState.PART_LEVEL)
			return (counter % PillowState.DECODE_FORM) - PillowState.SHIP_BASE;
		else if (part == PillowState.PART_HAT)
			return (counter / PillowState.DECODE_FORM) % 100;
		else
			return counter / PillowState.DECODE_STYLE;
	}
	
	public static final int encodeId(int x, int level, int hat, int style) {
		return (((style * PillowState.DECODE_STYLE)) +
				(hat * PillowState.DECODE_FORM) + x + level);
	}
	
	private Bitmap loadBitmap(int layer, boolean preview) {
		final int counter = getCounter();
		final int x = baseValue(counter);
		final int md = decodePart(counter, layer);
		// baseValue always returns 100, so the name is "100/l" plus the layer part number.
		String name = x + "/l" + layer;
		Bitmap bitmap;
		// Color 6 uses the image as it is, any other color is tinted
		if (md == 6) 
			bitmap = loadPreview(name, preview);
		else {
			final String path = (preview ? "pillows/previews/" : "pillows/") + name;
			final String key = md + "";
			// Tinted layers are cached by path plus color, so each color is tinted only once.
			bitmap = App.loadCachedBitmap(path, key);
			if (bitmap == null) {
				bitmap = loadPreview(name, preview);
				bitmap = BallColors.tintBall(bitmap, md);
				App.saveBitmap(bitmap, path, key);
			}
		}
		return bitmap;
	}
	
	/**
	 * Full-size images are loaded directly; previews are shrunk to fit 120 by 100 scaled units and
	 * cached under key "6", the untinted color.
	 */
	private Bitmap loadPreview(String name, boolean preview) {
		Bitmap bitmap;
		if (!preview)
			bitmap = AppUtils.loadImage("pillows/" + name + ".png");
		else {
			final String path = "pillows/previews/" + name;
			final String key = "6";
			bitmap = App.loadCachedBitmap(path, key);
			if (bitmap == null) {
				bitmap = AppUtils.loadImage("pillows/" + name + ".png");
				bitmap = AppUtils.fitBitmap(bitmap, 120 * App.scale, 100 * App.scale);
				App.saveBitmap(bitmap, path, key);
			}
		}
		return bitmap;
	}
	
	// Gives PillowPreviewPainter access to the layer images
	static Bitmap loadLayer(Pillow pillow, int layer, boolean preview) {
		return pillow.loadBitmap(layer, preview);
	}
	
	public Bitmap getBitmap(boolean preview) {
		String name = "pillows" + (preview ? "/options" : "");
		String key = getCounter() + "";
		Bitmap bitmap = App.loadCachedBitmap(name, key);
		if (bitmap == null) {
			bitmap = loadBitmap(PillowState.PART_LEVEL, preview);
			if (bitmap != null) {
				// The level layer's size fixes the canvas that the other two layers are drawn
				// onto.
				bitmap = AppUtils.renderBitmap(bitmap.getWidth(), bitmap.getHeight(),
						new PillowPreviewPainter(this, bitmap, preview));
			}
			App.saveBitmap(bitmap, name, key);
		}
		return bitmap;
	}
	
	public int getCost() { return -115; }

	@Override
	public int getValueFor(PurchaseItem item) {
		return 20;
	}

	@Override
	public int getCostFor(PurchaseItem item) {
		return 999;
	}

	public String getName() {
		return App.getStringByName(BallColors.ballName(decodePart(getCounter(),
				PillowState.PART_STYLE)));
	}

}
