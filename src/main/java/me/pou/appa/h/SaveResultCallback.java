/*
 * Reports the named-snapshot task with a toast, picking one of two strings by the success flag.
 */
package me.pou.appa.h;

import me.pou.appa.App;
import me.pou.appa.ui.listener.BooleanListener;

class SaveResultCallback implements BooleanListener {
	final SnapshotBaseDialog dialog;

	SaveResultCallback(SnapshotBaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(boolean success) {
		dialog.app.postToast(App.getString2(success? 2131231317 : 2131231324));
	}
}
