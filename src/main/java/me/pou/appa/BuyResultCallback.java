/*
 * When the settings load reports back, reopens the invite dialog with the App's saved mode, game
 * and name, whatever int result arrives.
 */
package me.pou.appa;

class BuyResultCallback implements IntCallback {
	final BuyClickListener clickListener;

	BuyResultCallback(BuyClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onSlotSelected(int resultCode) {
		App.instance
				.showInviteDialog(this.clickListener.app.inviteDialogMode,
						this.clickListener.app.pendingGame,
						this.clickListener.app.pendingName, true, false);
	}
}
