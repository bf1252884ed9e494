/*
 * Purchase dialog for eye colors that previews each shown entry on colorState.frame. Closing the
 * dialog puts the saved selection back on the frame. Finishing stores the chosen entry as selected
 * and sets the state flags.
 */
package me.pou.appa.eyes.colors;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class EyeColorDialog extends PurchaseDialog {

	private EyeColorsState colorState;

	public EyeColorDialog(App app, PetState state, AppView view, Control list,
			EyeColorEntry entry, EyeColorsState colorState) {
		super(app, state, view, list, colorState.items, entry, false);
		this.colorState = colorState;
	}

	@Override
	protected void refresh() {
		// Each refresh shows the current entry on the frame before it is chosen.
		colorState.frame.setIrisColor((EyeColorEntry) item);
	}

	@Override
	public void dispose() {
		// The saved selection must be restored before super.dispose, or the last previewed color
		// would stay on the frame.
		colorState.frame.setIrisColor(colorState.data.selected);
		super.dispose();
	}

	@Override
	protected void finishPurchase(boolean bought) {
		// Only a real change marks the state dirty, and outsideFlag is set only when the color
		// state is enabled.
		if (colorState.data.selected != item) {
			colorState.data.selected = (EyeColorEntry) item;
			state.dirtyFlag = true;
			if (colorState.enabled) {
				state.outsideFlag = true;
			}
		}
		// Closing without buying makes the owner play its idle animation, if there is an owner.
		if (!bought && colorState.hasOwner()) {
			colorState.owner.playIdle();
		}
		super.finishPurchase(bought);
	}

	@Override
	protected String getTitle() {
		return ((EyeColorEntry) item).getColor().label();
	}

}
