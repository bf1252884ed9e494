/*
 * Walks rings the same way as the decor cycle, here over five ids and five parallel decor ids. It
 * also scores two of those ids from style fields on the App singleton. Item calls build the tables
 * on first use; decor calls expect them to be built already.
 */
package me.pou.appa.cycle;

import me.pou.appa.App;

abstract public class ItemCycle
{
	private static int[] ids;

	public static int nextItem(int id)
	{
		if (ids==null) initTables();

		for (int i = 0; i < ids.length; i++)
		{
			if (ids[i] == id)
			{
				if (i < ids.length - 1) return ids[i + 1];
				else return ids[0];
			}
		}
		
		// Unknown ids restart at the first entry.
		return ids[0];
	}

	public static int previousItem(int id)
	{
		if (ids==null) initTables();

		for (int i = 0; i < ids.length; i++)
		{
			if (ids[i] == id)
			{
				if (i > 0) return ids[i - 1];
				else return ids[ids.length - 1];
			}
		}
		
		return ids[0];
	}
	
	public static int nextDecor(int id)
	{
		for (int i = 0; i < decorIds.length; i++)
		{
			if (decorIds[i] == id)
			{
				if (i < decorIds.length - 1) return decorIds[i + 1];
				else return decorIds[0];
			}
		}
		
		return decorIds[0];
	}

	public static int previousDecor(int id)
	{
		for (int i = 0; i < decorIds.length; i++)
		{
			if (decorIds[i] == id)
			{
				if (i > 0) return decorIds[i - 1];
				else return decorIds[decorIds.length - 1];
			}
		}

		return decorIds[0];
	}

	/**
	 * Returns each id's 1-based position in ids and 0 for anything else, so 2131230801 gives 3.
	 */
	public static int indexOfId(int id)
	{
		switch(id)
		{
			case 2131230796: return 1;
			case 2131231108: return 2;
			case 2131230801: return 3;
			case 2131230804: return 4;
			case 2131230806: return 5;
		}
		
		return 0;
	}
	
	/**
	 * Filled in initTables together with ids, so it holds values only after the first item call.
	 */
	private static int[] decorIds;
	
	private static void initTables()
	{
		ids = new int[]{
			2131230796,
			2131231108,
			2131230801,
			2131230804,
			2131230806
		};
		
		decorIds = new int[]{
			2131230797,
			2131231110,
			2131230802,
			2131230805,
			2131230807
		};
	}
	
	/**
	 * Only the fourth and fifth ids score, read from the app instance at call time; every other id
	 * scores 0.
	 */
	public static int scoreFor(int id)
	{
		int score = 0;
		
		switch(id)
		{
			case 2131230806: score = App.getInstance().gameStyle; break;
			case 2131230804: score = App.getInstance().layoutStyle; break;
		}
		
		return score;
	}
}
