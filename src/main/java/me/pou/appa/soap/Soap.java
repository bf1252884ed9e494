package me.pou.appa.soap;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

/**
 * A Soap item that can be selected for the bathroom.
 */
public class Soap extends Upgrade {

	public Soap(int type, int levelId, int coinCost, int gemCost) {
		// 19 stands for upgrades of type 'Soap'
		super(19, levelId, type, coinCost, gemCost); 
	}
	
	/**
	 * Get the name of a category of Soaps.
	 * @param type One of the Soap category types:
	 *             - 100 for Soaps
	 *             
	 * @return The category name or the empty string if no name for this type is found.
	 */
	public static String getCategoryName(int type) {
		switch (type) {
		case 100:
			return "soaps";
		default:
			return "";
		}
	}
	
	/**
	 * Offsets 1, 6 and 18 have their own image files; every other offset is made by hue-shifting
	 * the red image and caching the result under the levelId.
	 */
	public Bitmap loadIcon(App context) {

		// Tier is the category base, so soap 113 in tier 100 gives offset 13.
		int ofset = (levelId - tier);	// offset from the lowest Upgrade id in this category, to get an index

		switch (ofset) {
		case 1:
		case 6:
		case 18:
			return AppUtils.loadImage("soaps/" + tier + "/" + BallColors.ballName(ofset) + ".png");
		default:
			String key = String.valueOf(levelId);
			Bitmap tex = App.loadCachedBitmap("soaps", key);
			if (tex == null) {
				tex = AppUtils.loadImage("soaps/" + tier + "/red.png");
				// Offset 2 is shifted with 0.5 instead of 1 for the last argument.
				tex = AppUtils.shiftHue(tex, BallColors.ballAngle(ofset), (ofset == 2) ? 0.5f : 1f);
				// A failed load or shift is not cached, so the next call tries again.
				if (tex != null) {
					App.saveBitmap(tex, "soaps", key);
				}
			}
			return tex;
		}
	}
	
	/**
	 * The bubble follows the same offset rules as the icon, but its cache key is the offset rather
	 * than the levelId.
	 */
	public Bitmap loadBubble(App context) {

		int ofset = (levelId - tier);	// offset from the lowest Upgrade id in this category, to get an index

		switch (ofset) {
		case 1:
		case 6:
		case 18:
			return AppUtils.loadImage("soaps/bubble/" + BallColors.ballName(ofset) + ".png");
		default:
			String key = String.valueOf(ofset);
			Bitmap tex = App.loadCachedBitmap("bubbles", key);
			if (tex == null) {
				tex = AppUtils.loadImage("soaps/bubble/red.png");
				tex = AppUtils.shiftHue(tex, BallColors.ballAngle(ofset), (ofset == 2) ? 0.5f : 1f);
				if (tex != null) {
					App.saveBitmap(tex, "bubbles", key);
				}
			}
			return tex;
		}
	}

	/**
	 * Only tier 100 has names; any other tier gives the empty string.
	 */
	public String getName(App context) {

		switch (tier) {
		case 100:
			int ofset = (levelId - tier);	// offset from the lowest Upgrade id in this category, to get an index
			return context.getResourceString(BallColors.ballName(ofset));
		default:
			return "";
		}
	}
}
