/*
 * Reports a status-label save with a toast, picking one of two strings by whether a name came
 * back.
 */
package me.pou.appa.h;

import me.pou.appa.App;
import me.pou.appa.ui.listener.StringListener;

class SaveNameCallback implements StringListener {
	final SnapshotBaseDialog dialog;

	SaveNameCallback(SnapshotBaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onString(String result) {
		dialog.app.postToast(App.getString2(result != null? 2131231322 : 2131231323));
	}
}
