package me.pou.appa.decor;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Wallpaper extends Upgrade {
	public int color;

	public Wallpaper(int type, int levelId, int color, int coinCost, int gemCost) {
		// 17 stands for upgrades of type 'Wallpaper'
		super(17, levelId, type, coinCost, gemCost); 
		this.color = color;
	}
	
	/**
	 * Get the name of a category of Wallpapers.
	 * @param type One of the Wallpaper category types:
	 *             - 0 for Room Colors
	 *             - 100, 200, 300, 400, 700 for Room Patterns
	 *             - 500 for christmas, 600, 620, 640 for brick, wood and stone
	 *             
	 * @return The category name or the empty string if no name for this type is found.
	 */
	public static String getCategoryName(int type) {
		switch (type) {
		case 0:
			return "colors";
		case 100:
			return App.getStringByName("patterns") + " 1";
		case 200:
			return App.getStringByName("patterns") + " 2";
		case 300:
			return App.getStringByName("patterns") + " 3";
		case 400:
			return App.getStringByName("patterns") + " 4";
		case 500:
			return "christmas";
		case 600:
			return "Brick";
		case 620:
			return "Wood";
		case 640:
			return "Stone";
		case 700:
			return App.getStringByName("patterns") + " 5";
		default:
			return "";
		}
	}

	/**
	 * Only the brick, wood and stone tiers have names, taken from the ball colour of their offset.
	 */
	public String getTitle(App context) {

		switch (tier) {
		case 600:
		case 620:
		case 640:
			int ofset = (levelId - tier);	// offset from the lowest Upgrade id in this category, to get an index

			return context.getResourceString(BallColors.ballName(ofset));

		default:
			return "";
		}
	}

	/**
	 * Color and pattern tiers load one image per levelId. The material tiers build the image from
	 * their offset, as Soap icons do.
	 */
	public Bitmap loadTexture(App context) {

		switch (tier) {
		case 600:
		case 620:
		case 640:
			// FLAG: Wallpaper icons of this tier need to be colored after the ofset
			
			int ofset = (levelId - tier);	// offset from the lowest Upgrade id in this category, to get an index

			switch (ofset) {
			case 1:
			case 6:
			case 18:
			// Offset 19 also has its own file here, which soaps do not have.
			case 19:
				return AppUtils.loadImage("wallpapers/" + tier + "/" + BallColors.ballName(ofset) + ".png");
				
			default:
				String key = String.valueOf(levelId);
				Bitmap tex = App.loadCachedBitmap("wallpapers", key);
				if (tex == null) {
					tex = AppUtils.loadImage("wallpapers/" + tier + "/red.png");
					// Offset 2 is shifted with 0.5 instead of 1 for the last argument.
					tex = AppUtils.shiftHue(tex, BallColors.ballAngle(ofset), (ofset == 2) ? 0.5f : 1f);
					if (tex != null) {
						App.saveBitmap(tex, "wallpapers", key);
					}
				}
				return tex;
			}

		default:
			return AppUtils.loadImage("wallpapers/" + levelId + ".png");
		}
	}
}
