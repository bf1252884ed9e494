package me.pou.appa.g.shower;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;

public class ShowerScreen extends PurchaseDialog2 {

	public ShowerScreen(App app, PetState state, AppView view,
			Control parentScreen, Shower shower) {
		
		super(app, state, view,
				parentScreen, shower, false);
		
		// Starts disabled.
		enabled = false;
	}	
	
	@Override
	protected String describe(Upgrade item) {
		
		Shower shower = (Shower)item;
				
		((RoomView)view).setShower(shower);
		
		return shower.getLabel(app);
	}
	
	
	@Override
	protected void notifySelected(Upgrade shower, boolean success) {
		
		if (state.showers.current != (Shower)shower) {
		     state.showers.current =  (Shower)shower;		     		    		     
		     state.dirtyFlag = true;
		}
		
		// Unlike describe and dispose, this checks the view type before the cast.
		if (view instanceof RoomView) {
	
				((RoomView)view).player.playIdle();

		}

		super.notifySelected(shower, success);		
		
	}

	/**
	 * Restores the saved shower, undoing any preview not chosen.
	 */
	@Override
	public void dispose() {
				
		((RoomView)view).setShower((Shower)state.showers.current);
				
		super.dispose();
	}
}
