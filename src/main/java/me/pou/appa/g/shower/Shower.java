/*
 * Models a shower as an Upgrade whose color index is levelId minus tier; that index picks its
 * image and its label. Five indices load a dedicated image from showers/<tier>/. All others are
 * made by hue-shifting that tier's red image and are cached under the levelId, so the shift only
 * runs when no cached bitmap is found.
 */
package me.pou.appa.g.shower;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Shower extends Upgrade {

	public Shower(int type, int id, int priceCoins, int priceGems) {
		super(31, id, type, priceCoins, priceGems);		
	}
	
	
	/**
	 * Only type 100 maps to the "showers" folder; any other type returns the empty string.
	 */
	public static String getFolder(int type) {
		String path = "";
		
		switch(type) {
		  case 100:
		   path = "showers";
		   break;		   
		}		
		return path;
	}

	public Bitmap getBitmap(App app) {
		
		Bitmap bitmap = null;
		
		// For example, levelId 107 with tier 100 gives index 7, which is not in the case list and
		// so takes the hue-shift path.
		int id = this.levelId - tier;
		
		switch (id) {
		case 1:
		case 6:
		case 18:
		case 19:
		case 2:
			bitmap = AppUtils.loadImage("showers/" + tier + "/" + BallColors.ballName(id) +".png");
			break;

		default:
			
			// Other colors are hue-shifted from the red ball and cached.
			String key = ""+this.levelId;
			
			bitmap = App.loadCachedBitmap("showers", key);
			
			if (bitmap == null) {
			
			bitmap = AppUtils.loadImage("showers/" + tier + "/red.png");			
			
			bitmap = AppUtils.shiftHue(bitmap, BallColors.ballAngle(id), id == 2 ? 0.5f: 1f);
				
			// Only a non-null shifted bitmap is saved, so a failed shift is attempted again on the
			// next call.
			if (bitmap != null) 
				App.saveBitmap(bitmap, "showers", key);
			}
		}
		
		return bitmap;
	}

	
	public int getWidth() {		
		return 20;
	   }
	
	public String getLabel(App app) {
		
		String label = "";
					
		// Only tier 100 has a label; other tiers return the empty string.
		switch (tier) {
		case 100:
			label = app.getResourceString(BallColors.ballName(levelId - tier));
			break;
		
						
		}
		 				
		return label;
	}
	
	public int getHeight() {
		return 20;
	}
}
