/*
 * An item source for one wheel design, keyed by its count. getColumns builds 20 WheelItem variants
 * numbered 1 to 20, all owned by this catalog. getWheelBitmap loads the uncoloured wheel image
 * named after the count.
 */
package me.pou.appa.g.g.wheels;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.appa.creature.ItemSource;
import me.pou.appa.util.AppUtils;

public class WheelCatalog extends ItemSource
{
	public WheelCatalog(int count)
	{
		super(count);
	}

	@Override
	public ArrayList getRows()
	{
		return null;
	}

	@Override
	public ArrayList getColumns()
	{
		ArrayList temp = new ArrayList();
		for(int i = 1; i <= 20; i++)
			temp.add(new WheelItem(this, i));
		return temp;
	}

	public Bitmap getWheelBitmap()
	{
		return AppUtils.loadImage("cars/wheels/" + getCount() + ".png");
	}
}
