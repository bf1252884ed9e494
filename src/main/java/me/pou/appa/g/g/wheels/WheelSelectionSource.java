/*
 * The navigator behind the wheel tree. It is built with 35, the same number WheelItem.getType
 * returns. Its roots are catalogs 101 to 108 and 201 to 208, sixteen in all. getNode rebuilds a
 * catalog from a key by taking the key modulo 1000, so 3105 becomes catalog 105. Every level and
 * counter maps to the single name from getKey, and canPass holds only for levels of 158 or more.
 */
package me.pou.appa.g.g.wheels;

import java.util.ArrayList;

import me.pou.appa.creature.ItemSource;
import me.pou.appa.store.TreeNavigator;

public class WheelSelectionSource extends TreeNavigator
{
	public WheelSelectionSource()
	{
		super(35);
	}

	@Override
	public String getNameFor(int level, int counter)
	{
		return getKey();
	}

	@Override
	public ItemSource getNode(int counter)
	{
		return new WheelCatalog(WheelItem.keyToId(counter));
	}

	@Override
	public ArrayList getRoots()
	{
		ArrayList temp = new ArrayList();
		for(int i = 101; i <= 108; i++)
			temp.add(new WheelCatalog(i));
		for(int i = 201; i <= 208; i++)
			temp.add(new WheelCatalog(i));
		return temp;
	}

	@Override
	public boolean canPass(int counter, int level)
	{
		return level >= 158;
	}

	@Override
	public ArrayList getExtraRoots()
	{
		return null;
	}

	@Override
	public String getKey()
	{
		return "carWhl";
	}

	@Override
	public boolean requiresTrack()
	{
		return true;
	}
}
