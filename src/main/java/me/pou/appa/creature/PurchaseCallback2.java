/*
 * Action that, when run, hands the dialog's current offer to notifySelected together with the flag
 * captured at construction.
 */
package me.pou.appa.creature;

class PurchaseCallback2 implements Action2 {
  final PurchaseDialog2 dialog;
  private final boolean closeDialog;

  PurchaseCallback2(PurchaseDialog2 dialog, boolean closeDialog) {
    this.dialog = dialog;
    this.closeDialog = closeDialog;
  }

  @Override
  public void run() {
    this.dialog.notifySelected(this.dialog.offer, this.closeDialog);
  }
}
