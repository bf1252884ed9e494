/*
 * One wheel variant that packs a design id and a colour index into one integer key. It prices the
 * wheel by the design id and builds a tire-plus-wheel bitmap, which is cached on disk under the
 * key. The static helpers convert between keys and design ids and load the shared tire image.
 */
package me.pou.appa.g.g.wheels;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class WheelItem extends Thing
{

	public static int keyToId(int key)
	{
		// This drops the thousands part. For example, 3105 gives 105.
		return key % 1000;
	}

	// The colour variant sits in the thousands, the wheel id below
	public static int toKey(int id, int subxover)
	{
		return subxover * 1000 + id;
	}

	public WheelItem(ItemSource source, int i)
	{
		// The owning catalog's count is the design id and i is the colour variant. For example,
		// catalog 105 with i = 3 gives key 3105.
		super(source, toKey(source.getCount(), i));
	}

	@Override
	public int getType()
	{
		return 35;
	}

	@Override
	public int getValueFor(PurchaseItem item)
	{
		int id = getWheelId();
		// For example, id 105 gives 5*4+30 = 50, id 203 gives 10*2+80 = 100, and any id from 301
		// up gives 70.
		return id < 201 ? 5 * (id - 101) + 30 : id < 301 ? 10 * (id - 201) + 80 : 70;
	}

	public int getWheelId()
	{
		return owner.getCount();
	}

	@Override
	public int getCostFor(PurchaseItem item)
	{
		int id = getWheelId();
		// For example, id 105 costs 100*4+299 = 699, id 203 costs 200*2+1999 = 2399, and ids from
		// 301 up cost 1999.
		return id < 201 ? 100 * (id - 101) + 299 : id < 301 ? 200 * (id - 201) + 1999 : 1999;
	}

	public int getCarIndex()
	{
		return getCounter() / 1000;
	}

	public int getBrandImageId()
	{
		return BallColors.ballColor(getCarIndex());
	}

	public String getBrandName()
	{
		return App.getStringByName(BallColors.ballName(getCarIndex()));
	}

	public Bitmap getWheelImage()
	{
		int id = getWheelId();
		int ci = getCarIndex();
		String name = getCounter() + "";
		// A cached composite under the counter's name is returned as is. Only on a miss is the
		// image rebuilt and saved.
		Bitmap bitmap = App.loadCachedBitmap("car_wheels", name);
		if(bitmap == null)
		{
			Bitmap tire = WheelItem.loadTireImage();

			Bitmap wheel = AppUtils.loadImage("cars/wheels/" + id + ".png");
			// Colour index 6 keeps the wheel artwork as loaded. Every other index is tinted
			// through BallColors.
			if(ci != 6)
				wheel = BallColors.tintBall(wheel, ci);

			// The wheel is drawn over a transparent canvas the size of the tire. If the tire image
			// fails to load, nothing is built or saved, and null is returned.
			if(tire != null)
			{
				bitmap = Bitmap.createBitmap(tire.getWidth(), tire.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				new Sprite(tire).drawTransformed(canvas);

				new Sprite(wheel).drawTransformed(canvas);
			}

			if(bitmap != null)
				App.saveBitmap(bitmap, "car_wheels", name);
		}
		return bitmap;
	}

	public static Bitmap loadTireImage()
	{
		return AppUtils.loadImage("cars/tire.png");
	}
}
