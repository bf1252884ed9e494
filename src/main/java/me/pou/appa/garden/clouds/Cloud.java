/*
 * Cloud upgrade whose colour index is levelId minus tier, and tier 100 is the only tier given a
 * name. getImage loads a dedicated picture for indices 6, 18 and 19. Every other index is made by
 * tinting the tier's red picture and caching the result under the levelId.
 */
package me.pou.appa.garden.clouds;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Cloud extends Upgrade{
	
	public Cloud(int tier, int id, int costCoins, int costGems){
		// The id goes before the tier in the super call, the reverse of this constructor's own
		// order.
		super(26, id, tier, costCoins, costGems);
	}
	
	public static String getTypeName(int tier){
		String name = "";
		switch(tier){
		case 100:
			name = "clouds";
			break;
		}
		return name;
	}
	
	public String getName(App app){
		String name = "";
		switch(tier){
		case 100:
			name = app.getResourceString(BallColors.ballName(levelId-tier));
			break;
		}
		return name;
	}
	
	/**
	 * Example: levelId 105 in tier 100 gives index 5.
	 */
	public int getIndex(){
		return levelId - tier;
	}

	public Bitmap getImage(App app) {
		Bitmap cloudImg;
		int index = levelId - tier;
		switch(index){
		case 6:
		case 18:
		case 19:
			cloudImg = AppUtils.loadImage("clouds/" + tier + "/" + BallColors.ballName(index) + ".png");
			break;
		default:
			// The cache key is the full levelId, so levelId 105 is stored and looked up as "105".
			String testName = levelId + "";
			cloudImg = App.loadCachedBitmap("clouds", testName);
			// A cache hit returns at once and skips both the load and the tint.
			if(cloudImg != null) return cloudImg;
			// Other colours are tinted from the red image and cached
			cloudImg = AppUtils.loadImage("clouds/" + tier + "/red.png");
			// Index 2 is tinted at half lightness; all others at full.
			float scale = index==2 ? .5f : 1f;
			cloudImg = AppUtils.shiftHue(cloudImg, BallColors.ballAngle(index), scale);
			if(cloudImg!=null) App.saveBitmap(cloudImg, "clouds", testName);
			break;
		}
		return cloudImg;
	}
	
}
