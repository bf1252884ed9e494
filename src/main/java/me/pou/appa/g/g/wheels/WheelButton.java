/*
 * A list entry for one wheel catalog. It draws the frame sprite it was given with the catalog's
 * wheel image on top. A click plays the click sound and opens a WheelShopScreen for that catalog,
 * passing on the same car config and vehicle.
 */
package me.pou.appa.g.g.wheels;

import android.graphics.Canvas;

import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class WheelButton extends Element
{
	private WheelCatalog catalog;
	private CarConfig carStats;
	private OutsideItem vehicle;
	private Sprite wheelImage;
	private Sprite frameIcon;

	public WheelButton(ScrollList list, Sprite frame, WheelCatalog catalog, CarConfig carStats, OutsideItem vehicle)
	{
		super(list, 100, 100);
		this.catalog = catalog;
		this.carStats = carStats;
		this.vehicle = vehicle;
		frameIcon = frame;
		// The image is loaded from the path built out of the catalog's count, so each design
		// button shows its own plain wheel.
		wheelImage = new Sprite(catalog.getWheelBitmap());
	}

	@Override
	public void update(double dt)
	{

	}

	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.CLICK);
		view.setScreen(new WheelShopScreen(app, state, view, list, catalog, carStats, vehicle));
	}

	@Override
	public void draw(Canvas canvas)
	{
		frameIcon.drawTransformed(canvas);
		wheelImage.drawTransformed(canvas);
	}
}
