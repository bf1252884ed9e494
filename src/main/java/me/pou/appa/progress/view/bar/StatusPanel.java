/*
 * Scrolling list, titled from a string resource, that shows the pet's four status bars.
 * createItems builds them top to bottom as fullness, health, fun and energy. Each bar receives
 * this panel, whose app supplies the bar's label string.
 */
package me.pou.appa.progress.view.bar;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class StatusPanel extends ScrollList
{
	public StatusPanel(App app, PetState state, AppView owner, Control parent)
	{
		super(app, state, owner, parent, true, app.getString(2131230808));
	}

	@Override
	protected ArrayList createItems()
	{
		ArrayList items = new ArrayList();
		
		items.add(new FullnessBar(this));
		items.add(new HealthBar(this));
		items.add(new FunBar(this));
		items.add(new EnergyBar(this));
		
		return items;
	}
}
