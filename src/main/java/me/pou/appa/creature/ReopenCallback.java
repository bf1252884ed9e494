package me.pou.appa.creature;

import me.pou.appa.AppView;
import me.pou.appa.store.coins.PackListener;
import me.pou.appa.ui.view.Control;

/**
 * Behaves the same as RedrawCallback; it is handed to ContinueDialog by tryBuy.
 */
class ReopenCallback implements PackListener {
    final PurchaseItem item;
    private final AppView view;
    private final Control parent;

    ReopenCallback(PurchaseItem purchaseItem, AppView view, Control control) {
        this.item = purchaseItem;
        this.view = view;
        this.parent = control;
    }

    @Override
    public void onPackSelected(int index) {
        this.view.setScreen(this.parent);
    }
}
