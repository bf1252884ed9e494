/*
 * Purchase dialog for one head color that previews colors on the shop's head and records the
 * chosen one. refresh shows the current item on the head, and finishPurchase stores it as the
 * selection. dispose then puts the stored selection back on the head, so an unbought preview does
 * not stay.
 */
package me.pou.appa.pet.headcolor;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.ui.view.Control;

public class HeadColorSelector extends PurchaseDialog {

    private PetTransaction transaction;

    public HeadColorSelector(App app, PetState state, AppView view, Control list, HeadColorNode pet, PetTransaction transaction) {
        super(app, state, view, list, transaction.items, pet, false);
        this.transaction = transaction;
    }

    @Override
    protected void finishPurchase(boolean paidWithGems) {
        HeadColorState nodes = transaction.pet.getFeedTab();
        // The state is marked dirty only when the selection actually changes, and this happens
        // before the base purchase finishes.
        if (nodes.selected != this.item){
            nodes.selected = (HeadColorNode) this.item;
            state.dirtyFlag = true;
        }
        if (this.transaction.hasOwner()){
            this.transaction.owner.playIdle();
        }
        super.finishPurchase(paidWithGems);
    }

    @Override
    protected String getTitle() {
        return ((HeadColorItem)item.context).getColorName();
    }

    @Override
    public void dispose() {
        transaction.shop.setHead(transaction.pet.getFeedTab().selected);
        super.dispose();
    }

    @Override
    protected void refresh() {
        transaction.shop.setHead((HeadColorNode) item);
    }
}
