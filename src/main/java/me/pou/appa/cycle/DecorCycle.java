/*
 * Steps forward or backward through a fixed ring of ten integer ids, and through a parallel ring
 * of ten more ids, wrapping from the last entry to the first and back. The first call to nextItem
 * or previousItem fills both arrays. The decor methods read decorIds without that check, so an
 * item call must come before any decor call.
 */
package me.pou.appa.cycle;

abstract public class DecorCycle
{
	private static int[] ids;
	
	private static int[] decorIds;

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

		// An id not in the ring falls back to the first entry rather than to a neighbour.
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

	public static int indexOfId(int id)
	{
		// Maps six of the ring's ids to 1..6 in the order they appear in ids. Every other id gives
		// 0, including the ring ids that sit between them.
		switch(id)
		{
			case 2131230768: return 1;
			case 2131230772: return 2;
			case 2131230777: return 3;
			case 2131230781: return 4;
			case 2131230784: return 5;
			case 2131230788: return 6;
		}

		return 0;
	}
	
	private static void initTables()
	{
		ids = new int[]{ 
			2131230768,
			2131230857,
			2131230977,
			2131230772,
			2131230777,
			2131230781,
			2131230784,
			2131230788,
			2131230855,
			2131231367
		};
		
		// Each decor id sits at the same index as its counterpart in ids, so the two rings advance
		// in step.
		decorIds = new int[]{
			2131230769,
			2131230858,
			2131230978,
			2131230773,
			2131230778,
			2131230782,
			2131230785,
			2131230789,
			2131230856,
			2131231368
		};
	}
}
