/*
 * Purchase dialog for one ShoeSlot among the context's items. While open it shows the shoe on the
 * owner avatar, and when a purchase finishes it records the slot as the chosen shoe. On dispose it
 * puts the chosen shoe back on the avatar.
 */
package me.pou.appa.shoes;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;

public class ShoeWindow extends PurchaseDialog {
    private ShoeContext manager;

    public ShoeWindow(App app, PetState state, AppView view, Control parent, ShoeSlot window, ShoeContext item) {
        // The ShoeSlot parameter becomes the dialog's item, and the context's items list supplies
        // the dialog's entries.
        super(app, state, view, parent, item.items, window, false);

        manager = item;
    }

    @Override
    protected void finishPurchase(boolean removed) {
        // Both flags are set only when the chosen shoe actually changes.
        if(manager.shoes.shoe != item) {
            manager.shoes.shoe = (ShoeSlot)item;

            state.outsideFlag = true;
            state.dirtyFlag = true;
        }

        // playIdle runs only when removed is false.
        if(!removed)
            manager.owner.playIdle();

        super.finishPurchase(removed);
    }

    @Override
    protected String getTitle() {
        return ((ShoeSlot)item).getShoe().getName();
    }

    @Override
    public void dispose() {
        manager.owner.setShoe(manager.shoes.shoe);

        super.dispose();
    }

    @Override
    protected void refresh() {
        manager.owner.setShoe((ShoeSlot)item);
    }
}
