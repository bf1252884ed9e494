/*
 * Handles the answer to an upgrade screen's buy prompt. On yes with enough coins, it charges
 * gemCost by adding it to spent coins, raises the level by one, grants experience and refreshes
 * the screen. On yes without enough coins, it opens a ContinueDialog whose pack listener later
 * returns to parentView. A no answer does nothing.
 */
package me.pou.appa.shop.carupgrade;

import me.pou.appa.creature.ContinueDialog;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.listener.BooleanListener;
import me.pou.appa.ui.view.Control;

class UpgradeConfirmListener implements BooleanListener
{
	final UpgradeScreenBase screen;
	private final int gemCost;
	private final Control parentView;

	UpgradeConfirmListener(UpgradeScreenBase screen, int cost, Control parent)
	{
		this.screen = screen;
		gemCost = cost;
		parentView = parent;
	}
	
	@Override
	public void onChanged(boolean value)
	{
		if(value)
		{
			int count = screen.state.coins.getAmount();
			if(count >= gemCost)
			{
				screen.state.coins.spent.addValue(gemCost);
				screen.view.updateCoinLabel();
				// Experience is ten per new level. For example, buying level 4 from level 3 grants
				// 40.
				int level = screen.getLevel() + 1;
				screen.setLevel(level);
				screen.state.addExperience(10 * level, screen.view);
				screen.app.soundManager.play(Sounds.PURCHASE);
				screen.refresh();
			}
			else
			{
				// Not enough coins: offer the missing amount
				screen.view.setScreen(new ContinueDialog(screen.app, screen.state, screen.view, parentView, gemCost - count, false,
						new UpgradeCostListener(this, parentView)));
			}
		}
	}

}
