/*
 * On click, closes dialog 4 and loads session settings for app.pendingName; BuyResultCallback
 * reopens the invite dialog when the load reports back.
 */
package me.pou.appa;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
	final App app;

	BuyClickListener(App app) {
		this.app = app;
	}

	public void onClick(View view) {
		this.app.removeDialog(4);

		BuyResultCallback callback = new BuyResultCallback(this);
		this.app.session.loadSettings(this.app.pendingName, callback);
	}
}
