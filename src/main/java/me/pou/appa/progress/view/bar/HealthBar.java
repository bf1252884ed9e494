/*
 * Status bar whose fill and percentage follow the pet state's health, with a string-resource label
 * and the status/health.png icon.
 */
package me.pou.appa.progress.view.bar;

import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ScrollList;

public class HealthBar extends StatusBar
{
	public HealthBar(ScrollList panel)
	{
		super(panel, panel.app.getString(2131230809), AppUtils.loadImage("status/health.png"));
	}
	
	@Override
	protected float targetValue()
	{
		return (float) state.health;
	}
}
