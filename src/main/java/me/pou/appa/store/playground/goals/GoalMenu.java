/*
 * Scroll list of goal cards for one type, titled by the resource string for that type's folder.
 * createItems takes the matching entries from the state's goal catalogue and wraps each one in a
 * GoalItem.
 */
package me.pou.appa.store.playground.goals;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class GoalMenu extends ScrollList
{
	private int goalType;
	
	public GoalMenu(App app, PetState state, OutsideView view, Control control, int goalType) 
	{
		super(app, state, view, control, true, app.getResourceString(Goal.getFolder(goalType)));
		this.goalType = goalType;
	}

	@Override
	public ArrayList createItems() 
	{
		ArrayList list = new ArrayList();
		
		// Each matching entry becomes one card with this menu as its list.
		ArrayList<Upgrade> items = (ArrayList<Upgrade>) state.goals.filterByType(goalType);
		for (Upgrade item: items)
		{				
			list.add(new GoalItem(this, (Goal)item));
		}	
		
		return list;
	}	
}
