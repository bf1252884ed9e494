/*
 * Describes one pool upgrade whose colour index is levelId minus tier, and builds its back and
 * front bitmaps for drawing. Each image is made by loading a coloured pool layer, which is either
 * that colour's own PNG or the red PNG hue-shifted, and then drawing the matching water layer over
 * it on a fresh ARGB canvas the size of the pool layer. Finished composites are cached by levelId
 * under "pools/back" or "pools/front", so loading and tinting run only on a cache miss. The label,
 * offsets and padding are chosen by tier, and only tier 100 gets non-empty or non-zero values.
 */
package me.pou.appa.pools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

public class Pool extends Upgrade {

	public Pool(int tier, final int levelId, int costCoins, int costGems) {
		super(28, levelId, tier, costCoins, costGems);
	}

	/**
	 * Maps a tier to its asset folder and resource key; any tier other than 100 yields an empty
	 * string.
	 */
	public static String folderName(final int tier) {
		String name = "";
		switch (tier) {
			case 100:
				name = "pools";
				break;
		}
		return name;
	}


	private Bitmap buildBackLayer(App app) {
		// With tier 100 and levelId 106 the index is 6, one of the colours that has its own image
		// file.
		int index = levelId - tier;
		Bitmap poolImage;
		switch (index) {
			// these colours have their own images, the others are tinted from the red one
			case 1:
			case 6:
			case 18:
			case 19:
				poolImage = AppUtils.loadImage(
						"pools/" + tier + "/" + BallColors.ballName(index) + " back.png");
				break;

			default:
				// Index 2 is tinted at half brightness; every other tinted colour keeps full
				// brightness.
				float brightness = (index == 2) ? .5f : 1f;
				poolImage = AppUtils.loadImage("pools/" + tier + "/red back.png");
				poolImage = AppUtils.shiftHue(poolImage, BallColors.ballAngle(index), brightness);
				break;

		}
		return poolImage;
	}

	private Bitmap loadWaterBack(App app) {
		return AppUtils.loadImage("pools/" + tier + "/water back.png");
	}


	private Bitmap buildFrontLayer(App app) {
		// Uses the same colour selection as buildBackLayer but reads the front image files, so the
		// two layers stay paired for every colour.
		int index = levelId - tier;
		Bitmap poolImage;
		switch (index) {
			// these colours have their own images, the others are tinted from the red one
			case 1:
			case 6:
			case 18:
			case 19:
				poolImage = AppUtils.loadImage(
						"pools/" + tier + "/" + BallColors.ballName(index) + " front.png");
				break;

			default:
				float brightness = (index == 2) ? .5f : 1f;
				poolImage = AppUtils.loadImage("pools/" + tier + "/red front.png");
				poolImage = AppUtils.shiftHue(poolImage, BallColors.ballAngle(index), brightness);
				break;

		}
		return poolImage;
	}

	private Bitmap loadWaterFront(App app) {
		return AppUtils.loadImage("pools/" + tier + "/water front.png");
	}

	public String getLabel(App app) {
		String val;

		switch (tier) {
			case 100:
				// The label is looked up as a resource string from the same colour name that picks
				// the image files.
				val = app.getResourceString(BallColors.ballName(levelId - tier));
				break;

			default:
				val = "";
				break;
		}
		return val;
	}


	/**
	 * Returns the colour index, not a dimension; PoolButton uses it to pick the card colour and
	 * name.
	 */
	public int getSize() {
		return levelId - tier;
	}

	public Bitmap getBackImage(App app) {
		String uid = levelId + "";
		String key = "back";
		// The cache is keyed by levelId, so each colour builds its back composite once and later
		// calls reuse the saved bitmap.
		Bitmap image = App.loadCachedBitmap("pools/" + key, uid);
		if (image == null) {

			Bitmap poolImage;
			Bitmap waterImage;
			poolImage = buildBackLayer(app);
			waterImage = loadWaterBack(app);
			// The output takes the pool layer's dimensions, and the water layer is drawn after the
			// pool layer so it sits on top.
			image = Bitmap.createBitmap(poolImage.getWidth(), poolImage.getHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(image);
			Sprite s;

			s = new Sprite(poolImage);
			s.drawTransformed(canvas);

			s = new Sprite(waterImage);
			s.drawTransformed(canvas);

			if (image != null) {
				App.saveBitmap(image, "pools/" + key, uid);
			}

		}
		return image;
	}


	/**
	 * Returns 80 for tier 100 and 0 for any other tier; getOffsetY and getPadding follow the same
	 * pattern with 85 and 13.
	 */
	public int getOffsetX() {
		int offset = 0;
		switch (tier) {
			case 100:
				offset = 80;
				break;
		}
		return offset;
	}


	/**
	 * Mirrors getBackImage for the front layers, cached under "pools/front" with the same levelId
	 * key.
	 */
	public Bitmap getFrontImage(App app) {
		String uid = levelId + "";
		String key = "front";

		Bitmap image = App.loadCachedBitmap("pools/" + key, uid);

		if (image == null) {

			Bitmap poolImage;
			Bitmap waterImage;
			poolImage = buildFrontLayer(app);
			waterImage = loadWaterFront(app);
			image = Bitmap.createBitmap(poolImage.getWidth(), poolImage.getHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(image);
			Sprite s;

			s = new Sprite(poolImage);
			s.drawTransformed(canvas);

			s = new Sprite(waterImage);
			s.drawTransformed(canvas);

			if (image != null) {
				App.saveBitmap(image, "pools/" + key, uid);
			}

		}
		return image;
	}

	public int getOffsetY() {
		int offset = 0;
		switch (tier) {
			case 100:
				offset = 85;
				break;
		}
		return offset;
	}

	public int getPadding() {
		int padding = 0;
		switch (tier) {
			case 100:
				padding = 13;
				break;
		}
		return padding;
	}
}
