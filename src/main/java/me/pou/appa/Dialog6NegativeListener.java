/*
 * Closes dialog 6, answers the App's pendingCallback with false, then clears it so the answer is
 * given only once.
 */
package me.pou.appa;

import android.content.DialogInterface;

class Dialog6NegativeListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog6NegativeListener(App app) {
		this.app = app;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.app.removeDialog(6);
		this.app.pendingCallback.onChanged(false);
		this.app.pendingCallback = null;
	}
}
