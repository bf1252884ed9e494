/*
 * Selection dialog for an unlocked floater. describe previews the floater on the outside view and
 * returns its label. notifySelected stores it as the state's selection and returns the camera to
 * idle. dispose puts the stored selection back on the view, so a previewed floater that was not
 * chosen is undone on close.
 */
package me.pou.appa.store.playground.floaters;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;

public class FloaterSelectScreen extends PurchaseDialog2 
{	
	public FloaterSelectScreen(App app, PetState state, OutsideView objectView, Control control, Floater floater)
	{
		super(app, state, objectView, control, floater, false);
	}
		
	@Override
	protected String describe(Upgrade item) 
	{
		Floater floater = (Floater)item;
		((OutsideView)view).setFloater((Floater)item);		
		return floater.getLabel(app);
	}
	
	@Override
	protected void notifySelected(Upgrade item, boolean accepted) 
	{
		// The new selection is stored before the parent's handling runs.
		if (state.floaters.selected != (Floater)item)
		{
			state.floaters.selected = (Floater)item;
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
		((OutsideView)view).setFloater(state.floaters.selected);
		super.dispose();
	}		
}
