/*
 * The pack-selection callback for the coin shortfall dialog. Whichever pack index is chosen, it
 * sets the screen back to the stored control, so the upgrade page is shown again.
 */
package me.pou.appa.shop.carupgrade;

import me.pou.appa.store.coins.PackListener;
import me.pou.appa.ui.view.Control;

class UpgradeCostListener implements PackListener
{
	final UpgradeConfirmListener parent;
	private final Control view;
	
	UpgradeCostListener(UpgradeConfirmListener parent, Control view)
	{
		this.parent = parent;
		this.view = view;
	}
	
	@Override
	public void onPackSelected(int index)
	{
		parent.screen.view.setScreen(view);
	}
}
