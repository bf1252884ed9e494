/*
 * Purchase dialog for one pillow that pages through the items of the current list. While it is
 * open, refresh shows the previewed pillow in the room, and dispose puts the selected one back.
 */
package me.pou.appa.pillow;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class PillowSelector extends PurchaseDialog {

	private PillowContext context;
	
	public PillowSelector(App a, PetState p, AppView v, Control l, PillowItem i,
			PillowContext c) {
		super(a, p, v, l, c.items, i, false);
		context = c;
	}
	
	@Override
	protected void finishPurchase(boolean canceled) {
		// The state is marked dirty only when the selection actually changes.
		if (context.state.selectedPillow != item) {
			context.state.selectedPillow = (PillowItem)item;
			state.dirtyFlag = true;
		}
		// The owner plays its idle animation only on a purchase that was not canceled.
		if (!canceled && context.hasOwner())
			context.owner.playIdle();
		super.finishPurchase(canceled);
	}
	
	@Override
	protected String getTitle() {
		return ((PillowItem)item).getPillow().getName();
	}
	
	@Override
	public void dispose() {
		// Whatever was previewed, the room returns to the stored selection when the dialog closes.
		context.roomView.setPillow(context.state.selectedPillow);
		super.dispose();
	}
	
	@Override
	protected void refresh() {
		context.roomView.setPillow((PillowItem)item);
	}

}
