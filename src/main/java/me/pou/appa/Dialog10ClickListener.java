/*
 * Click handler that closes dialog 10 on the shared App.
 */
package me.pou.appa;

import android.view.View;

class Dialog10ClickListener implements View.OnClickListener {
	final App app;

	Dialog10ClickListener(App app) {
		this.app = app;
	}

	public void onClick(View view) {
		this.app.removeDialog(10);
	}
}
