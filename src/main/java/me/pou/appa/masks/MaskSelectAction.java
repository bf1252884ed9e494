/*
 * A purchase dialog for one mask slot. While browsing, refresh previews the shown slot on the
 * session's frame, and dispose puts the frame back to the mask the state has selected. On
 * finishing, the slot becomes the selected mask unless the dialog has an extra, the state is
 * marked dirty, and the owner's idle animation plays when the dialog closes without b set.
 */
package me.pou.appa.masks;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class MaskSelectAction extends PurchaseDialog
{
    private MaskSession maskSession;
    
    public MaskSelectAction(final App app, final PetState petState, final AppView appView, final Control control, final MaskSlot maskSlot, final MaskSession maskSession) {
        // maskSession.items is the list MaskMenu built, so the dialog can page through that menu's
        // slots.
        super(app, petState, appView, control, maskSession.items, maskSlot, false);
        this.maskSession = maskSession;
    }
    
    @Override
    protected void finishPurchase(final boolean b) {
        // A selection change marks the state dirty. outsideFlag is also set when the session is
        // enabled. Picking the already selected mask changes neither flag.
        if (!this.hasExtra && this.maskSession.maskState.selectedMask != this.item) {
            this.maskSession.maskState.selectedMask = (MaskSlot)this.item;
            this.state.dirtyFlag = true;
            if (this.maskSession.enabled) {
                this.state.outsideFlag = true;
            }
        }
        if (!b && this.maskSession.hasOwner()) {
            this.maskSession.owner.playIdle();
        }
        super.finishPurchase(b);
    }
    
    @Override
    protected String getTitle() {
        return ((MaskSlot)this.item).getMask().getColorName();
    }
    
    @Override
    public void dispose() {
        // Whatever was only previewed is dropped, and the frame shows the stored selection again.
        this.maskSession.frame.setMask(this.maskSession.maskState.selectedMask);
        super.dispose();
    }
    
    @Override
    protected void refresh() {
        this.maskSession.frame.setMask((MaskSlot)this.item);
    }
}
