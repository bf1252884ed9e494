/*
 * A lipstick upgrade whose colour and name come from the difference levelId minus tier, and whose
 * style number (100 or 200) maps to a resource name and a padding.
 */
package me.pou.appa.g.o.lipsticks;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.BallColors;

public class LipstickItem extends Upgrade
{
	public LipstickItem(int tier, int levelId, int costCoins, int costGems)
	{
		super(13, levelId, tier, costCoins, costGems);
	}

	public static String getStyleName(int type)
	{
		String ret;

		switch(type)
		{
		case 100:
			ret = "thin";
			break;
			
		case 200:
			ret = "thick";
			break;
			
		default:
			ret = "";
		}
		
		return ret;
	}
	
	public String getLabel(App app)
	{
		return app.getResourceString(BallColors.ballName(levelId - tier));
	}
	
	public int getColor()
	{
		int level = levelId - tier;
		int ret;
		
		// A difference of 1 or 18 gets a fixed near-black or near-white; any other value takes the
		// shared ball palette, for example 5 gives BallColors.ballColor(5).
		switch(level)
		{
		case 1:
			ret = 0xff111111; 
			break;
			
		case 18:
			ret = 0xffeeeeee;
			break;
			
		default:
			ret = BallColors.ballColor(level); 
		}
		
		return ret;
	}
	
	public int getPadding()
	{
		int ret;
		
		// Style 100 pads by 4, style 200 by 8, and any other value by 0.
		switch(tier)
		{
		case 100:
			ret = 4;
			break;
			
		case 200:
			ret = 8;
			break;
			
		default:
			ret = 0;
		}
		
		return ret;
	}
}
