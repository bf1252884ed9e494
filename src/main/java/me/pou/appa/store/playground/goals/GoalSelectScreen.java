/*
 * Selection dialog for an unlocked goal. describe previews the goal on the outside view and
 * returns its label. notifySelected stores it as the state's selection and returns the camera to
 * idle. dispose puts the stored selection back on the view, so a previewed goal that was not
 * chosen is undone on close.
 */
package me.pou.appa.store.playground.goals;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;

public class GoalSelectScreen extends PurchaseDialog2 
{	
	public GoalSelectScreen(App app, PetState state, OutsideView objectView, Control control, Goal goal)
	{
		super(app, state, objectView, control, goal, false);
	}
		
	@Override
	protected String describe(Upgrade item) 
	{
		Goal goal = (Goal)item;
		((OutsideView)view).setGoal((Goal)item);		
		return goal.getLabel(app);
	}
	
	@Override
	protected void notifySelected(Upgrade item, boolean accepted) 
	{
		// The new selection is stored before the parent's handling runs.
		if (state.goals.selected != (Goal)item)
		{
			state.goals.selected = (Goal)item;
		}
		
		if (view instanceof OutsideView)
		{
			((OutsideView)view).camera.playIdle();
		}
		
		super.notifySelected(item, accepted);
	}

	@Override
	public void dispose() 
	{
		((OutsideView)view).setGoal(state.goals.selected);
		super.dispose();
	}		
}
