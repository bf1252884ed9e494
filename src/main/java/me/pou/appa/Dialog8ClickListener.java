/*
 * Closes dialog 8 for any button, leaving the stored title and message resources unchanged.
 */
package me.pou.appa;

import android.content.DialogInterface;

class Dialog8ClickListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog8ClickListener(App app) {
		this.app = app;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.app.removeDialog(8);
	}
}
