/*
 * A purchase dialog for one eyeshadow slot. refresh previews the shown slot on the frame, and
 * dispose restores the frame to the stored selection. finishPurchase makes the slot the selection,
 * marks the state dirty and also sets outsideFlag when enabled. It plays the owner's idle
 * animation when b is false.
 */
package me.pou.appa.store.eyes.eyeshadow;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class EyeshadowSelector extends PurchaseDialog
{
    private EyeshadowState eyeshadowState;
    
    public EyeshadowSelector(final App app, final PetState petState, final AppView appView, final Control control, final EyeshadowSlot eyeshadowSlot, final EyeshadowState eyeshadowState) {
        // eyeshadowState.items is the list EyeshadowMenu built, so the dialog can page through the
        // menu's slots.
        super(app, petState, appView, control, eyeshadowState.items, eyeshadowSlot, false);
        this.eyeshadowState = eyeshadowState;
    }
    
    @Override
    protected void finishPurchase(final boolean b) {
        // Selecting the already selected slot leaves the dirty and outside flags alone.
        if (this.eyeshadowState.data.selected != this.item) {
            this.eyeshadowState.data.selected = (EyeshadowSlot)this.item;
            this.state.dirtyFlag = true;
            if (this.eyeshadowState.enabled) {
                this.state.outsideFlag = true;
            }
        }
        if (!b && this.eyeshadowState.hasOwner()) {
            this.eyeshadowState.owner.playIdle();
        }
        super.finishPurchase(b);
    }
    
    @Override
    protected String getTitle() {
        return ((EyeshadowSlot)this.item).getItem().getColorName();
    }
    
    @Override
    public void dispose() {
        // Drops any preview, so the frame again shows the stored selection, or nothing after the
        // clear button.
        this.eyeshadowState.frame.setEyeshadow(this.eyeshadowState.data.selected);
        super.dispose();
    }
    
    @Override
    protected void refresh() {
        this.eyeshadowState.frame.setEyeshadow((EyeshadowSlot)this.item);
    }
}
