/*
 * Fixed navigation tree for masks: three roots, every node reachable, and every name reported as
 * "masks".
 */
package me.pou.appa.masks;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class MaskSet extends TreeNavigator
{

	public MaskSet()
	{
		super(48);
	}

	public String getNameFor(int id, int level)
	{
		return getKey();
	}

	public ItemSource getNode(int id)
	{
		// Only the last three digits of the id are kept, so 1002 and 2 both yield MaskItem(2).
		return new MaskItem(id % 1000);
	}

	public ArrayList getRoots()
	{
		ArrayList list = new ArrayList();
		list.add(new MaskItem(1));
		list.add(new MaskItem(2));
		list.add(new MaskItem(3));
		return list;
	}

	public boolean canPass(int id, int n)
	{
		return true;
	}

	public ArrayList getExtraRoots()
	{
		return null;
	}

	public String getKey()
	{
		return "masks";
	}

	public boolean requiresTrack()
	{
		return true;
	}

}
