/*
 * The engine page of the upgrade dialog. The shown level is engineLaunch, the unlocked level is
 * engineRpm, and the cap is the car model's getPriceTier. The next price is getEngineStat of one
 * above the unlocked level.
 */
package me.pou.appa.shop.carupgrade;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;

public class EngineUpgradeScreen extends UpgradeScreenBase
{
	public EngineUpgradeScreen(App app, PetState state, AppView view, Control parent, CarConfig manager)
	{
		super(app, state, view, parent, manager);
	}

	@Override
	protected void setLevel(int level)
	{
		if(level <= stats.getPriceTier())
		{
			// Stepping above the unlocked level raises engineRpm by exactly one. Requests above
			// the cap change nothing at all.
			if(level > manager.engineRpm.getValue())
				manager.engineRpm.increment();
			manager.engineLaunch.setValue(level);
		}
	}

	@Override
	protected String getTitle()
	{
		return app.getString(R.string.eg_sbEng);
	}

	@Override
	protected String getDescription()
	{
		return app.getString(R.string.eg_sbEngD);
	}

	@Override
	protected int getLevel()
	{
		return manager.engineLaunch.getValue();
	}

	@Override
	protected int getUnlockedLevel()
	{
		return manager.engineRpm.getValue();
	}

	@Override
	protected int getMaxLevel()
	{
		return stats.getPriceTier();
	}

	@Override
	protected int getNextCost()
	{
		return stats.getEngineStat(manager.engineRpm.getValue() + 1);
	}
	
	
}
