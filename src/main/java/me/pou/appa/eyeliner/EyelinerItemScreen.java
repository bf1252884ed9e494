/*
 * Purchase dialog for one eyeliner colour. refresh previews the colour on the frame, and dispose
 * puts the frame back to the controller's selection. finishPurchase makes this item the selection
 * before passing on to the base dialog.
 */
package me.pou.appa.eyeliner;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class EyelinerItemScreen extends PurchaseDialog {
    private EyelinerState eyelinerState;

    public EyelinerItemScreen(App app, PetState petState, AppView appView, Control control, EyelinerItemRef eyelinerItemRef, EyelinerState eyelinerState) {
        super(app, petState, appView, control, eyelinerState.items, eyelinerItemRef, false);
        this.eyelinerState = eyelinerState;
    }

    @Override
    protected void finishPurchase(boolean z) {
        // Flags are raised only when the selection actually changes, and outsideFlag also needs
        // the state to be enabled.
        if (this.eyelinerState.controller.selectedItem != this.item) {
            this.eyelinerState.controller.selectedItem = (EyelinerItemRef) this.item;
            state.dirtyFlag = true;
            if (this.eyelinerState.enabled) {
                state.outsideFlag = true;
            }
        }
        // With a false argument, an owner that is present plays its idle animation.
        if (!z && this.eyelinerState.hasOwner()) {
            this.eyelinerState.owner.playIdle();
        }
        super.finishPurchase(z);
    }

    @Override
    protected String getTitle() {
        return ((EyelinerItemRef) this.item).getItem().getColorName();
    }

    @Override
    public void dispose() {
        this.eyelinerState.frame.setEyeliner(this.eyelinerState.controller.selectedItem);
        super.dispose();
    }

    @Override
    protected void refresh() {
        this.eyelinerState.frame.setEyeliner((EyelinerItemRef) this.item);
    }
}
