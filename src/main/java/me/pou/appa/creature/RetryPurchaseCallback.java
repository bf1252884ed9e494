/*
 * Success callback that PurchaseDialog gives to tryBuy. It closes the dialog through
 * finishPurchase with the ownership captured before buying, so experience is added when that value
 * was false.
 */
package me.pou.appa.creature;

import me.pou.appa.ui.listener.ActionListener;

class RetryPurchaseCallback implements ActionListener {
    final PurchaseDialog dialog;
    private final boolean wasOwned;

    RetryPurchaseCallback(PurchaseDialog dialog, boolean wasOwned) {
        this.dialog = dialog;
        this.wasOwned = wasOwned;
    }

    @Override
    public void execute() {
        this.dialog.finishPurchase(this.wasOwned);
    }
}
