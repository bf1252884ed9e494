/*
 * The tire page of the upgrade dialog. The level is kept in tireLaunch and the unlocked level in
 * tireRpm. The cap comes from the car model's getYear, and the cost of the next step from
 * getSuspensionStat of one above tireRpm.
 */
package me.pou.appa.shop.carupgrade;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;

public class TireUpgradeScreen extends UpgradeScreenBase
{

	public TireUpgradeScreen(App app, PetState state, AppView view, Control parent, CarConfig manager)
	{
		super(app, state, view, parent, manager);
	}
	
	@Override
	protected void setLevel(int level)
	{
		if(level <= stats.getYear())
		{
			// Each step past tireRpm unlocks exactly one more level. Anything above getYear leaves
			// both values unchanged.
			if(level > manager.tireRpm.getValue())
				manager.tireRpm.increment();
			manager.tireLaunch.setValue(level);
		}
	}

	@Override
	protected String getTitle()
	{
		return app.getString(R.string.eg_sbTir);
	}

	@Override
	protected String getDescription()
	{
		return app.getString(R.string.eg_sbTirD);
	}

	@Override
	protected int getLevel()
	{
		return manager.tireLaunch.getValue();
	}

	@Override
	protected int getUnlockedLevel()
	{
		return manager.tireRpm.getValue();
	}

	@Override
	protected int getMaxLevel()
	{
		return stats.getYear();
	}

	@Override
	protected int getNextCost()
	{
		return stats.getSuspensionStat(manager.tireRpm.getValue() + 1);
	}

}
