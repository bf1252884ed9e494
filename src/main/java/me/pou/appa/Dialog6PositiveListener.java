/*
 * Closes dialog 6, answers pendingCallback with true and clears it; the negative button gives
 * false the same way.
 */
package me.pou.appa;

import android.content.DialogInterface;

class Dialog6PositiveListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog6PositiveListener(App app) {
		this.app = app;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.app.removeDialog(6);
		this.app.pendingCallback.onChanged(true);
		this.app.pendingCallback = null;
	}
}
