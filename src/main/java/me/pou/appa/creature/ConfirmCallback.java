/*
 * Completion callback that PurchaseConfirmDialog passes to purchase. It runs the dialog's own
 * callback first, then returns to the parent screen, or clears the screen when there is no parent.
 */
package me.pou.appa.creature;

import me.pou.appa.ui.listener.ActionListener;

class ConfirmCallback implements ActionListener {
    final PurchaseConfirmDialog dialog;

    ConfirmCallback(PurchaseConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        this.dialog.callback.execute();
        if (this.dialog.parent != null) {
            this.dialog.view.setScreen(this.dialog.parent);
        } else {
            this.dialog.view.clearScreen();
        }
    }
}
