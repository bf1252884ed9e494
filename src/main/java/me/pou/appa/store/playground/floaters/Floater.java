/*
 * Describes one floater upgrade whose level is its levelId minus its tier; with tier 100, id 103
 * is level 3. Label and colour come from the ball colour tables by that level. Only the value 100
 * gets a folder, a label or a spacing; any other value gives an empty string or zero.
 */
package me.pou.appa.store.playground.floaters;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Floater extends Upgrade
{	
	public Floater (int type, int levelId, int costCoins, int costGems) 
	{
		super(29, levelId, type, costCoins, costGems);	
	}
	
	public static String getFolder(int type)
	{
		switch(type)
		{
		case 100:
			return "floaters";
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
		case 19:
			return AppUtils.loadImage("floaters/" + tier + "/" + BallColors.ballName(level) + ".png");
		}
				
		// The cache key is the full levelId, for example "103", not the level.
		String title = (levelId)+"";
		Bitmap bitmap = App.loadCachedBitmap("floaters", title);
		if (bitmap != null)
		{
			return bitmap;
		}		
				
		// Other colours are tinted from the red image and cached
		Bitmap frame = AppUtils.loadImage("floaters/" + tier + "/red.png");		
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
			App.saveBitmap(bitmap, "floaters", title);
		}
		
		return bitmap;
	}	
	
	public int getSpacing()
	{
		switch(tier)
		{
		case 100:
			return 40;
		}
		return 0;
	}
}
