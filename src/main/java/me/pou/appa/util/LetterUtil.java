/*
 * Converts between letters and integer ids, using 1..26 for uppercase and 27..52 for lowercase. It
 * also lists either block's ids, filtered by an allowed list.
 */
package me.pou.appa.util;

import java.util.ArrayList;
import java.util.List;

public class LetterUtil
{
	// 1..26 are 'A'..'Z', 27..52 are 'a'..'z'
	public static char letterAt(int index)
	{
		// Index 28 is lowercase, giving 28 - 27 + 'a' = 'b'; index 1 gives 'A'.
		boolean uppercase = index < 27;
		
		return (char)(index - (uppercase ? 1 : 27) + (uppercase ? 'A' : 'a'));
	}
	
	public static int letterIndex(char c)
	{
		int index = 0;
		
		// Subtracts 'A' or 'a' by case, so 'B' and 'b' both give 2.
		index = (c - (c < 'a' ? 'A' : 'a')) + 1;
		
		return index;
	}
	
	public static List alphabetIds(boolean uppercase, List allowed)
	{
		List ids = new ArrayList();
		
		// Builds 26 consecutive ids starting at 1 or 27, then walks backward dropping those not in
		// allowed.
		int i = uppercase ? 1 : 27;
		int j = i+26;
		
		while (i<j)
		{
			ids.add(i);
			
			i++;
		}
		
		if (allowed != null)
		{
			for (i = ids.size() - 1; i >= 0; i--)
			{
				if (!allowed.contains(ids.get(i)))
					ids.remove(i);
			}
		}

		return ids;
	}
}
