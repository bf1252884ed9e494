package me.pou.appa.wigs;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

/**
 * Purchase dialog that also selects the wig and keeps the preview on the chosen wig.
 */
public class WigSelectAction extends PurchaseDialog {
    private WigContext context;

    public WigSelectAction(App app, PetState petState, AppView appView, Control control, WigTile wigTile, WigContext wigContext) {
        super(app, petState, appView, control, wigContext.nodes, wigTile, false);
        this.context = wigContext;
    }

    @Override
    protected void finishPurchase(boolean z) {
        // Selection changes only when editable and different, marking the looks and state as
        // changed.
        if (!this.readOnly && this.context.saveState.selectedWig != this.node) {
            WigSaveState wigSaveState = this.context.saveState;
            WigTile wigTile = (WigTile) this.node;
            wigSaveState.selectedWig = wigTile;
            this.petState.looksChanged = true;
            this.petState.changed = true;
        }
        // When the flag is false, the preview is refreshed before the parent finishes.
        if (!z) {
            this.context.preview.refresh();
        }
        super.finishPurchase(z);
    }

    @Override
    protected String getTitle() {
        return ((WigTile) this.node).getWig().getName();
    }

    @Override
    public void close() {
        // Closing puts the preview back to the saved selection, undoing any browsing preview.
        this.context.preview.show(this.context.saveState.selectedWig);
        super.close();
    }

    @Override
    protected void refresh() {
        this.context.preview.show((WigTile) this.node);
    }

    @Override
    protected boolean isReady() {
        return this.petState.ratio < 1.0f;
    }

    @Override
    protected int getPriceOffset() {
        return 300;
    }
}
