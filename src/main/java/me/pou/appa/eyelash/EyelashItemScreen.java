/*
 * Purchase dialog for one eyelash colour. refresh previews the colour on the frame, and dispose
 * puts the frame back to the controller's selection. finishPurchase makes this item the selection
 * before passing on to the base dialog.
 */
package me.pou.appa.eyelash;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class EyelashItemScreen extends PurchaseDialog {
    private EyelashState eyelashState;

    public EyelashItemScreen(App app, PetState petState, AppView appView, Control control, EyelashItemRef eyelashItemRef, EyelashState eyelashState) {
        super(app, petState, appView, control, eyelashState.items, eyelashItemRef, false);
        this.eyelashState = eyelashState;
    }

    @Override
    protected void finishPurchase(boolean z) {
        // Flags are raised only when the selection actually changes, and outsideFlag also needs
        // the state to be enabled.
        if (this.eyelashState.controller.selectedItem != this.item) {
            this.eyelashState.controller.selectedItem = (EyelashItemRef) this.item;
            state.dirtyFlag = true;
            if (this.eyelashState.enabled) {
                state.outsideFlag = true;
            }
        }
        // With a false argument, an owner that is present plays its idle animation.
        if (!z && this.eyelashState.hasOwner()) {
            this.eyelashState.owner.playIdle();
        }
        super.finishPurchase(z);
    }

    @Override
    protected String getTitle() {
        return ((EyelashItemRef) this.item).getItem().getColorName();
    }

    @Override
    public void dispose() {
        this.eyelashState.frame.setEyelash(this.eyelashState.controller.selectedItem);
        super.dispose();
    }

    @Override
    protected void refresh() {
        this.eyelashState.frame.setEyelash((EyelashItemRef) this.item);
    }
}
