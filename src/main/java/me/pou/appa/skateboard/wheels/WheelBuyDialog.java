/*
 * Purchase dialog for one wheel that previews it on the provider while open and restores the
 * equipped wheel on dispose.
 */
package me.pou.appa.skateboard.wheels;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class WheelBuyDialog extends PurchaseDialog {
	
	private WheelsContext model;

	public WheelBuyDialog(App app, PetState state, AppView view, Control list, WheelHolder item, WheelsContext context) {
		super(app, state, view, list, context.items, item, false);
		this.model = context;
	}

	@Override
	protected void finishPurchase(boolean done) {
		// Without an extra, finishing equips the item as the model's wheel, and it marks the state
		// dirty only when the choice actually changed.
		if (!hasExtra) {
	        if (model.model.wheel != item) {
	        	model.model.wheel = (WheelHolder)item;
	            state.dirtyFlag = true;
	        }
		}

        if (!done && model.hasOwner()) {
        	model.owner.playIdle();
        }
        
		super.finishPurchase(done);
	}

	@Override
	protected String getTitle() {
		return ((WheelHolder)item).getWheel().getLabel6();
	}

	@Override
	public void dispose() {
		// Runs before super.dispose so the provider shows the equipped wheel again rather than the
		// previewed one.
		model.provider.updatePetals(model.model.wheel);
		
		super.dispose();
	}

    @Override
    protected void refresh() {
    	model.provider.updatePetals((WheelHolder)item);
    }
}
