/*
 * Listener that purchase gives to ContinueDialog when coins fall short; whichever pack index is
 * selected, it only puts the parent control back on screen and leaves the item untouched.
 */
package me.pou.appa.creature;

import me.pou.appa.AppView;
import me.pou.appa.store.coins.PackListener;
import me.pou.appa.ui.view.Control;

class RedrawCallback implements PackListener {
    final PurchaseItem item;
    private final AppView view;
    private final Control parent;

    RedrawCallback(PurchaseItem purchaseItem, AppView view, Control control) {
        this.item = purchaseItem;
        this.view = view;
        this.parent = control;
    }

    @Override
    public void onPackSelected(int index) {
        this.view.setScreen(this.parent);
    }
}
