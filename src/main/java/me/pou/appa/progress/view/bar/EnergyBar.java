/*
 * Status bar whose fill and percentage follow the pet state's energy, with a string-resource label
 * and the status/energy.png icon.
 */
package me.pou.appa.progress.view.bar;

import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ScrollList;

public class EnergyBar extends StatusBar
{
	public EnergyBar(ScrollList panel)
	{
		super(panel, panel.app.getString(2131230812), AppUtils.loadImage("status/energy.png"));
	}
	
	@Override
	protected float targetValue()
	{
		return (float) state.energy;
	}
}
