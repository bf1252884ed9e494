/*
 * Purchase dialog for one nose colour that previews it on the shop while open. refresh shows the
 * viewed holder; finishPurchase stores it as the pet's selection and marks state dirty on a
 * change; dispose restores the preview to the selection, so a colour only browsed is not kept.
 */
package me.pou.appa.nose;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.ui.view.Control;

public class NoseColorSelector extends PurchaseDialog {

    private PetTransaction transaction;

    public NoseColorSelector(App app, PetState state, AppView view, Control list, NoseColorHolder holder,
                             PetTransaction transaction) {
        super(app, state, view, list, transaction.items, holder, false);
        this.transaction = transaction;
    }

    @Override
    protected void finishPurchase(boolean success) {
        NoseColorData data = transaction.pet.getPlayTab();
        if (data.selected != item) {
            data.selected = (NoseColorHolder) item;
            // The state is marked dirty only when the selection actually changed.
            state.dirtyFlag = true;
        }
        if (transaction.hasOwner()) {
            transaction.owner.playIdle();
        }
        super.finishPurchase(success);
    }

    @Override
    protected String getTitle() {
        return ((NoseColor) item.context).getName();
    }

    @Override
    public void dispose() {
        transaction.shop.setNose(transaction.pet.getPlayTab().selected);
        super.dispose();
    }

    @Override
    protected void refresh() {
        transaction.shop.setNose((NoseColorHolder) item);
    }
}
