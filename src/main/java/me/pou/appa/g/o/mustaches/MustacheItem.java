/*
 * A mustache upgrade whose style is its tier (100 to 500) and whose colour level is levelId minus
 * tier. The style picks the name, base image and vertical offset, and the level picks the label
 * and tint.
 */
package me.pou.appa.g.o.mustaches;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class MustacheItem extends Upgrade
{
	public MustacheItem(int tier, int levelId, int costCoins, int costGems)
	{
		super(14, levelId, tier, costCoins, costGems);
	}

	public static String getStyleName(int type)
	{
		String ret;

		switch(type)
		{
		case 100:
			ret = "Bushy";
			break;
			
		case 200:
			ret = "Sheriff";
			break;
			
		case 300:
			ret = "Monsieur";
			break;
			
		case 400:
			ret = "Pointy";
			break;
			
		case 500:
			ret = "Viking";
			break;
			
		default:
			ret = "";
		}
		
		return ret;
	}

	public static Bitmap loadBitmap(int type)
	{
		// Each style has one base image in its own folder, and getBitmap tints that image for
		// other levels.
		return AppUtils.loadImage("mustaches/" + type + "/red.png");
	}

	public String getLabel(App app)
	{
		return app.getResourceString(BallColors.ballName(levelId - tier));
	}
	
	public int getLevel()
	{
		return levelId - tier;
	}
	
	public int getOffsetX()
	{
		return 0;
	}
	
	public int getOffsetY()
	{
		int ret;
		
		// Styles 100 and 200 shift up by 15, 300 by 18, 400 by 19, 500 moves down by 10, and any
		// other value by 0.
		switch(tier)
		{
		case 100:
			ret = -15;
			break;
			
		case 200:
			ret = -15;
			break;
			
		case 300:
			ret = -18;
			break;
			
		case 400:
			ret = -19;
			break;
			
		case 500:
			ret = 10;
			break;
		
		default:
			ret = 0;
		}
		
		return ret;
	}
	
	/**
	 * Level 6 uses the base image untinted. Other levels look for a cached bitmap named by
	 * levelId, for example "305" for style 300 level 5, and on a miss they tint the base image and
	 * save the result. If tinting returns null, nothing is saved and null is returned.
	 */
	public Bitmap getBitmap(App app)
	{
		int level = levelId - tier;
		Bitmap bitmap;
		
		if(level == 6)
			bitmap = loadBitmap(tier);
		else
		{
			String name = "" + levelId;
			bitmap = App.loadCachedBitmap("mustaches", name);
			
			if(bitmap == null)
			{
				bitmap = loadBitmap(tier);
				
				bitmap = BallColors.tintBall(bitmap, level);
				
				if(bitmap != null)
					App.saveBitmap(bitmap, "mustaches", name);
			}
		}
		
		return bitmap;
	}
}
