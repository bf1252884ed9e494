/*
 * Scroll list titled with the playground string whose entries are the four playground shop
 * buttons. Each button is built with this menu as its list, and it later passes that list on as
 * the parent control of the screen it opens.
 */
package me.pou.appa.store.playground;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.balls.BallsButton;
import me.pou.appa.store.playground.floaters.FloaterButton;
import me.pou.appa.store.playground.goals.GoalButton;
import me.pou.appa.pools.PoolsButton;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class PlaygroundMenu extends ScrollList
{
	public PlaygroundMenu(App app, PetState state, AppView view, Control control)
	{
		super(app, state, view, control, true, app.getString(R.string.playground));
	}
	
	@Override
	protected ArrayList createItems() 
	{
		ArrayList items = new ArrayList();	
		
		// The raw-typed list accepts any object, so only shop buttons that take this menu as their
		// list belong here.
		items.add(new BallsButton(this));
		items.add(new GoalButton(this));
		items.add(new PoolsButton(this));
		items.add(new FloaterButton(this));
		
		return items;
	}
}
