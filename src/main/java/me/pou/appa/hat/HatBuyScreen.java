package me.pou.appa.hat;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

// Purchase dialog screen for a single hat item.
public class HatBuyScreen extends PurchaseDialog {

    private HatContext context;

    public HatBuyScreen(App app, PetState state, AppView view, Control owner,
            HatItem item, HatContext context) {

        // The dialog pages through the list built by the most recent HatShopScreen.
        super(app, state, view, owner, context.items, item, false);
        this.context = context;
    }

    // Selects this hat in the store and marks the state as changed.
    @Override
    protected void finishPurchase(boolean sold) {
        // The selection changes only without an extra action and only when the hat differs, so
        // unchanged choices don't mark state dirty.
        if (!hasExtra && context.store.selectedHat != item) {

            context.store.selectedHat = (HatItem) item;
            state.outsideFlag = true;
            state.dirtyFlag = true;
        }

        // When nothing was sold, the owner's view is refreshed.
        if (!sold)
            context.owner.playIdle();

        super.finishPurchase(sold);
    }

    @Override
    protected String getTitle() {
        return ((HatItem) item).getHat().getDisplayName();
    }

    @Override
    public void dispose() {
        // On close, the preview is reset from the trial hat back to the stored selection.
        context.owner.setHat(context.store.selectedHat);
        super.dispose();
    }

    // Shows the hat of this item on the owner.
    @Override
    protected void refresh() {
        // Previews this dialog's hat on the owner without changing the store.
        context.owner.setHat((HatItem) item);
    }

    @Override
    protected boolean canShowExtra() {
        // The extra option is allowed only while the state size is below 1.
        return (state.size < 1);
    }

    @Override
    protected int getPriceOffset() {
        return 300;
    }
}
