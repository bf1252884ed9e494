/*
 * Status bar whose fill and percentage follow the pet state's fun, with a string-resource label
 * and the status/fun.png icon.
 */
package me.pou.appa.progress.view.bar;

import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ScrollList;

public class FunBar extends StatusBar
{
	public FunBar(ScrollList panel)
	{
		super(panel, panel.app.getString(2131230811), AppUtils.loadImage("status/fun.png"));
	}
	
	@Override
	protected float targetValue()
	{
		return (float) state.fun;
	}
}
