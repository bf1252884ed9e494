/*
 * The suspension page of the upgrade dialog. The current level lives in suspensionLaunch, the
 * unlocked level in suspensionRpm, and the cap is the car model's getRarity. Prices come from
 * getBodyStat of the level after the unlocked one.
 */
package me.pou.appa.shop.carupgrade;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;

public class SuspensionUpgradeScreen extends UpgradeScreenBase
{
	public SuspensionUpgradeScreen(App app, PetState state, AppView view, Control parent, CarConfig manager)
	{
		super(app, state, view, parent, manager);
	}
	
	@Override
	protected void setLevel(int level)
	{
		if(level <= stats.getRarity())
		{
			// Going past the unlocked level increments suspensionRpm once. A level above getRarity
			// is ignored, so neither counter moves.
			if(level > manager.suspensionRpm.getValue())
				manager.suspensionRpm.increment();
			manager.suspensionLaunch.setValue(level);
		}
	}

	@Override
	protected String getTitle()
	{
		return app.getString(R.string.eg_sbSus);
	}

	@Override
	protected String getDescription()
	{
		return app.getString(R.string.eg_sbSusD);
	}

	@Override
	protected int getLevel()
	{
		return manager.suspensionLaunch.getValue();
	}

	@Override
	protected int getUnlockedLevel()
	{
		return manager.suspensionRpm.getValue();
	}

	@Override
	protected int getMaxLevel()
	{
		return stats.getRarity();
	}

	@Override
	protected int getNextCost()
	{
		return stats.getBodyStat(manager.suspensionRpm.getValue() + 1);
	}

}
