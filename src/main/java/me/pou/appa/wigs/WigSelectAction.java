/*
 * Purchase dialog for one wig tile that pages through the tiles in the context's list. While it is
 * open, refresh puts the shown wig on the avatar, and dispose puts the saved selection back.
 * Finishing without the extra option makes the tile the selected wig and sets the state's outside
 * and dirty flags.
 */
package me.pou.appa.wigs;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class WigSelectAction extends PurchaseDialog {
    private WigContext context;

    public WigSelectAction(App app, PetState petState, AppView appView, Control control, WigTile wigTile, WigContext wigContext) {
        super(app, petState, appView, control, wigContext.items, wigTile, false);
        this.context = wigContext;
    }

    @Override
    protected void finishPurchase(boolean z) {
        // The selection changes only when the extra option was not used and the tile differs from
        // the current pick; this keeps the flags unset for a repeat choice.
        if (!this.hasExtra && this.context.saveState.selectedWig != this.item) {
            WigSaveState wigSaveState = this.context.saveState;
            WigTile wigTile = (WigTile) this.item;
            wigSaveState.selectedWig = wigTile;
            this.state.outsideFlag = true;
            this.state.dirtyFlag = true;
        }
        // With z false, the avatar is sent back to playIdle.
        if (!z) {
            this.context.owner.playIdle();
        }
        super.finishPurchase(z);
    }

    @Override
    protected String getTitle() {
        return ((WigTile) this.item).getWig().getName();
    }

    @Override
    public void dispose() {
        // This undoes any preview from refresh by putting the saved selection back on the avatar.
        this.context.owner.setWig(this.context.saveState.selectedWig);
        super.dispose();
    }

    @Override
    protected void refresh() {
        this.context.owner.setWig((WigTile) this.item);
    }

    @Override
    protected boolean canShowExtra() {
        // The extra option is offered only while the pet's size is below 1.0.
        return this.state.size < 1.0f;
    }

    @Override
    protected int getPriceOffset() {
        return 300;
    }
}
