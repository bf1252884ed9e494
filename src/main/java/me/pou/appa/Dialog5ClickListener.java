/*
 * Dialog button handler that removes dialog 5 from the App, whichever button was pressed.
 */
package me.pou.appa;

import android.content.DialogInterface;

class Dialog5ClickListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog5ClickListener(App app) {
		this.app = app;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.app.removeDialog(5);
	}
}
