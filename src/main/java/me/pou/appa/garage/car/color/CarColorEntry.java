/*
 * Shop entry that plays the click sound when tapped and opens a color list for its car
 * configuration and car, passing false so that each swatch's purchase screen takes its live path
 * rather than its saved one.
 */
package me.pou.appa.garage.car.color;

import me.pou.appa.outside.OutsideItem;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.ui.view.ScrollList;

public class CarColorEntry extends ShopItem{
	
	private CarConfig colorSource;
	
	private OutsideItem car;
	
	public CarColorEntry(ScrollList parent, CarConfig source, OutsideItem car) {
		super(parent, "car_colors");
		
		colorSource = source;
		this.car = car;
	}

	@Override
	public void onClick(float px, float py) {
		
		app.soundManager.play(Sounds.CLICK);
		
		view.setScreen(new ColorListScreen(app, state, view, list, colorSource, car, false));
		
	}

}
