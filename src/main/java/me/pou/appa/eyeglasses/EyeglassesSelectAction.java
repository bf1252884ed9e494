/*
 * A purchase dialog for one pair of glasses. refresh previews the pair on the frame,
 * finishPurchase stores it as the worn pair, and dispose puts the frame back to whatever is
 * stored.
 */
package me.pou.appa.eyeglasses;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class EyeglassesSelectAction extends PurchaseDialog {
	private EyeglassesSetup setup;

	public EyeglassesSelectAction(App app, PetState state, AppView view, Control list, EyeglassesState item, EyeglassesSetup setup) {
		super(app, state, view, list, setup.items, item, false);
		this.setup = setup;
	}
	@Override
	protected void finishPurchase(boolean bought) {
		// Storing the pair and setting the flags happens only when the choice changes. outsideFlag
		// is also set when the setup is enabled.
		if (setup.data.state != item) {
			EyeglassesState item2 = (EyeglassesState)item;
			setup.data.state = item2;
			state.dirtyFlag = true;
			if (setup.enabled) state.outsideFlag = true;
		}
		// When nothing was bought, the owner plays its idle animation if there is one.
		if (!bought && setup.hasOwner()) setup.owner.playIdle();
		super.finishPurchase(bought);
	}
	@Override
	protected String getTitle() {
		return ((EyeglassesState)item).getEyeglasses().displayName();
	}
	@Override
	public void dispose() {
		// Undoes any preview from refresh; after a purchase the stored state is already the new
		// pair.
		setup.frame.setEyeglasses(setup.data.state);
		super.dispose();
	}
	@Override
	protected void refresh() {
		setup.frame.setEyeglasses((EyeglassesState)item);
	}
}
