/*
 * A menu entry with the engine icon and caption. A click plays the click sound and opens an
 * EngineUpgradeScreen for the stored car config, with the current list as the parent the screen's
 * back button returns to.
 */
package me.pou.appa.shop.carupgrade;

import me.pou.appa.R;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.AppUtils;

public class EngineUpgradeButton extends ImageCaption
{
	private CarConfig stats;
	public EngineUpgradeButton(ScrollList parent, CarConfig manager)
	{
		super(parent, AppUtils.loadImage("icons/shops/car_engine.png"), parent.app.getString(R.string.eg_sbEng));
		stats = manager;
	}
	
	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.CLICK);
		view.setScreen(new EngineUpgradeScreen(app, state, view, list, stats));
	}
}
