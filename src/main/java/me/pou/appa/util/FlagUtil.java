/*
 * Catalogues national teams by integer id. Each id has a name key, which finds both a localized
 * name and a flags/<name>.png image. Each id also has a group number and a place in a fixed
 * display order, which can be filtered to an allowed subset. Ids run from 1 to 83 with no entry
 * for 64.
 */
package me.pou.appa.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.pou.appa.App;

public class FlagUtil
{
	/**
	 * Lists 28 ids for group 1 and 27 for group 2; every other id, including unknown ones, falls
	 * to group 3.
	 */
	public static int teamGroup(int id)
	{
		int group = 3;
		
		switch (id)
		{
			case 1:
			case 7:
			case 11:
			case 14:
			case 21:
			case 22:
			case 25:
			case 26:
			case 27:
			case 28:
			case 30:
			case 31:
			case 35:
			case 37:
			case 44:
			case 45:
			case 49:
			case 50:
			case 53:
			case 55:
			case 56:
			case 59:
			case 66:
			case 75:
			case 76:
			case 79:
			case 82:
			case 83:
			{
				group = 1;
				break;
			}
			
			case 4:
			case 5:
			case 6:
			case 12:
			case 13:
			case 17:
			case 19:
			case 20:
			case 23:
			case 36:
			case 38:
			case 39:
			case 41:
			case 43:
			case 46:
			case 47:
			case 48:
			case 52:
			case 54:
			case 60:
			case 61:
			case 62:
			case 65:
			case 67:
			case 78:
			case 80:
			case 81:
			{
				group = 2;
				break;
			}
			
		}
		
		return group;
	}
	
	public static List orderedTeamIds(List allowed)
	{
		// The order puts the group 1 ids first (positions 1 to 28), then group 2 (29 to 55), then
		// the rest. It is copied into a new ArrayList because the list from Arrays.asList cannot
		// shrink.
		List ids = new ArrayList(Arrays.asList(new Integer[]{
			50, 30, 79, 22, 37, 55, 11, 75, 53, 44,
			7, 59, 83, 25, 31, 35, 27, 49, 82, 26,
			66, 14, 28, 76, 56, 1, 45, 21, 4, 6,
			65, 19, 62, 78, 12, 41, 39, 81, 17, 5,
			60, 20, 47, 67, 36, 48, 43, 46, 23, 54,
			38, 13, 80, 52, 61, 77, 57, 72, 32, 10,
			3, 69, 15, 18, 33, 16, 34, 58, 71, 2,
			40, 24, 73, 29, 63, 8, 74, 42, 9, 70,
			51, 68
		}));
		
		if (allowed != null)
		{
			// Walks backward so that removing an entry does not skip the one that shifts into its
			// place. remove takes an int here, so it removes by position. A null allowed list
			// keeps all 82 ids.
			for (int i = ids.size() - 1; i >= 0; i--)
			{
				if (!allowed.contains(ids.get(i)))
					ids.remove(i);
			}
		}
		
		return ids;
	}
	
	/**
	 * Name key per id; 64 and unknown ids give an empty string.
	 */
	public static String countryName(int res_id)
	{
		String name = "";

		switch(res_id)
		{
			case 1: name = "england"; break;
			case 2: name = "spain"; break;
			case 3: name = "portugal"; break;
			case 4: name = "france"; break;
			case 5: name = "italy"; break;
			case 6: name = "germany"; break;
			case 7: name = "brazil"; break;
			case 8: name = "uk"; break;
			case 9: name = "usa"; break;
			case 10: name = "poland"; break;
			case 11: name = "austria"; break;
			case 12: name = "hungary"; break;
			case 13: name = "netherlands"; break;
			case 14: name = "czech"; break;
			case 15: name = "romania"; break;
			case 16: name = "scotland"; break;
			case 17: name = "ireland"; break;
			case 18: name = "russia"; break;
			case 19: name = "greece"; break;
			case 20: name = "japan"; break;
			case 21: name = "finland"; break;
			case 22: name = "argentina"; break;
			case 23: name = "mexico"; break;
			case 24: name = "switzerland"; break;
			case 25: name = "canada"; break;
			case 26: name = "croatia"; break;
			case 27: name = "colombia"; break;
			case 28: name = "denmark"; break;
			case 29: name = "turkey"; break;
			case 30: name = "albania"; break;
			case 31: name = "chile"; break;
			case 32: name = "philippines"; break;
			case 33: name = "saudi_arabia"; break;
			case 34: name = "serbia"; break;
			case 35: name = "china"; break;
			case 36: name = "lebanon"; break;
			case 37: name = "armenia"; break;
			case 38: name = "morocco"; break;
			case 39: name = "indonesia"; break;
			case 40: name = "sweden"; break;
			case 41: name = "india"; break;
			case 42: name = "uruguay"; break;
			case 43: name = "macedonia"; break;
			case 44: name = "bosnia"; break;
			case 45: name = "estonia"; break;
			case 46: name = "malaysia"; break;
			case 47: name = "korea"; break;
			case 48: name = "lithuania"; break;
			case 49: name = "costa_rica"; break;
			case 50: name = "afghanistan"; break;
			case 51: name = "vietnam"; break;
			case 52: name = "nigeria"; break;
			case 53: name = "belgium"; break;
			case 54: name = "monaco"; break;
			case 55: name = "australia"; break;
			case 56: name = "egypt"; break;
			case 57: name = "paraguay"; break;
			case 58: name = "slovakia"; break;
			case 59: name = "bulgaria"; break;
			case 60: name = "jamaica"; break;
			case 61: name = "norway"; break;
			case 62: name = "haiti"; break;
			case 63: name = "uae"; break;
			case 65: name = "ghana"; break;
			case 66: name = "cuba"; break;
			case 67: name = "latvia"; break;
			case 68: name = "wales"; break;
			case 69: name = "qatar"; break;
			case 70: name = "venezuela"; break;
			case 71: name = "south_africa"; break;
			case 72: name = "peru"; break;
			case 73: name = "thailand"; break;
			case 74: name = "ukraine"; break;
			case 75: name = "bahrain"; break;
			case 76: name = "ecuador"; break;
			case 77: name = "pakistan"; break;
			case 78: name = "honduras"; break;
			case 79: name = "algeria"; break;
			case 80: name = "new_zealand"; break;
			case 81: name = "iran"; break;
			case 82: name = "cote_divoire"; break;
			case 83: name = "cameroon"; break;
		}
		
		return name;
	}
	
	public static String localizedCountryName(int team_id)
	{
		return App.getStringByName(countryName(team_id));
	}
	
	/**
	 * Builds the asset path from the name key, so id 7 loads flags/brazil.png.
	 */
	public static Bitmap flagImage(int team_id)
	{
		return AppUtils.loadImage("flags/" + countryName(team_id) + ".png");
	}
}
