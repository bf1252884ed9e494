/*
 * Describes one goal upgrade whose level is its levelId minus its tier; with tier 100, id 102 is
 * level 2. Levels 1, 6 and 18 load drawn images named by colour. Any other level is hue-shifted
 * from the red image and cached under its levelId. Only the value 100 gets a folder or a label.
 */
package me.pou.appa.store.playground.goals;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Goal extends Upgrade
{	
	public Goal (int type, int levelId, int costCoins, int costGems) 
	{
		super(25, levelId, type, costCoins, costGems);	
	}
	
	public static String getFolder(int type)
	{
		switch(type)
		{
		case 100:
			return "goals";
		}
		return "";
	}
	
	public String getLabel(App app)
	{
		switch(tier)
		{
		case 100:	
			return app.getResourceString(BallColors.ballName(levelId - tier));
		}
		return "";
	}
	
	public int getLevel()
	{
		return levelId - tier;
	}
	
	public Bitmap getBitmap(App app)
	{		
		int level = levelId - tier;
		
		// These levels have drawn images named by colour and skip the cache entirely.
		switch(level)
		{
		case 1:
		case 6:
		case 18:
			return AppUtils.loadImage("goals/" + tier + "/" + BallColors.ballName(level) + ".png");
		}
				
		// The cache key is the full levelId, for example "105", not the level.
		String title = (levelId)+"";
		Bitmap bitmap = App.loadCachedBitmap("goals", title);
		if (bitmap != null)
		{
			return bitmap;
		}		
				
		// Other colours are tinted from the red image and cached
		Bitmap frame = AppUtils.loadImage("goals/" + tier + "/red.png");		
		// Level 2 is tinted at half contrast, and every other tinted level keeps full contrast.
		float contrast = 1.0f;
		if (level == 2)
		{
			contrast = .5f;
		}
		bitmap = AppUtils.shiftHue(frame, BallColors.ballAngle(level), contrast);		
		
		// Only a successful tint is cached, so a null result is tried again on the next call.
		if (bitmap != null)
		{
			App.saveBitmap(bitmap, "goals", title);
		}
		
		return bitmap;
	}	
}
