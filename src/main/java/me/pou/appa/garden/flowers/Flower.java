/*
 * Flower upgrade. In tiers 40 and 60 each flower is a colour variant whose index is levelId minus
 * tier. Each tier-0 flower has its own picture named by levelId. Static helpers give the red base
 * image, the type-name key and a drawing offset per tier, which the buttons and sprites use.
 */
package me.pou.appa.garden.flowers;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Flower extends Upgrade {

	/**
	 * Only tier 40 is shifted: -8 here and 12 in offsetY. Every other tier returns 0, and callers
	 * multiply by scale.
	 */
	public static int offsetX(int tier){
		if(tier==40){
			return -8;
		}
		return 0;
	}
	
	/**
	 * Loads flowers/<tier>/red.png, the base picture for a tier; for example, tier 40 gives
	 * flowers/40/red.png.
	 */
	public static Bitmap loadRedImage(int tier, AssetManager am){
		String path = "flowers" + "/" + tier + "/" + "red.png";
		return AppUtils.loadImage(path);
	}
	
	public static int offsetY(int tier){
		if(tier==40){
			return 12;
		}
		return 0;
	}
	
	/**
	 * Returns a resource key: "tulips" for 40, "roses" for 60, otherwise an empty string.
	 */
	public static String typeName(int tier){
		String name = "";
		switch(tier){
		case 40:
			name = "tulips";
			break;
		case 60:
			name = "roses";
			break;
		}
		return name;
	}
	
	public Flower(int tier, int id, int costCoins, int costGems) {
		super(24, id, tier, costCoins, costGems);
	}

	public Bitmap getImage(App app) {
		Bitmap img;
		if(tier==40 || tier==60){
			// Example: levelId 45 in tier 40 gives index 5, cached under "45".
			int index = levelId-tier;
			switch(index){
			case 6:
			case 18:
			case 19:
				img = AppUtils.loadImage("flowers" + "/" + tier + "/" + BallColors.ballName(index) + ".png");
				break;
			default:
				String aName = levelId + "";
				img = App.loadCachedBitmap("flowers", aName);
				if(img != null) return img;
				// Other colours are tinted from the red image and cached
				img = AppUtils.loadImage("flowers" + "/" + tier + "/red.png");
				img = AppUtils.shiftHue(img, BallColors.ballAngle(index), 1);
				if(img!=null) App.saveBitmap(img, "flowers", aName);
			}
		}else{
			// Tier-0 example: levelId 7 loads flowers/7.png with no caching or tint.
			String path = "flowers" + "/" + levelId + ".png";
			img = AppUtils.loadImage(path);
		}
		return img;
	}

}
