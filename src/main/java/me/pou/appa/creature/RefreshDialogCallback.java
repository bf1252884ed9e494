/*
 * Success callback for unlocking a locked item; it reloads the dialog so the lock state, button
 * and hint reflect the purchase.
 */
package me.pou.appa.creature;

import me.pou.appa.ui.listener.ActionListener;

class RefreshDialogCallback implements ActionListener {
    final PurchaseDialog dialog;

    RefreshDialogCallback(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        this.dialog.reload();
    }
}
