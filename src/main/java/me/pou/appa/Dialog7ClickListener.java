/*
 * Closes dialog 7 for any button, leaving the stored title and message resources unchanged.
 */
package me.pou.appa;

import android.content.DialogInterface;

class Dialog7ClickListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog7ClickListener(App app) {
		this.app = app;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.app.removeDialog(7);
	}
}
