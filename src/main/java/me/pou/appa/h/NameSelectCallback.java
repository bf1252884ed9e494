/*
 * Final step when the action label is tapped on an unsaved snapshot: it shares the image under the
 * name the save returned, or posts a toast when the save gave null.
 */
package me.pou.appa.h;

import me.pou.appa.App;
import me.pou.appa.ui.listener.StringListener;

class NameSelectCallback implements StringListener {
	final SnapshotBaseDialog dialog;

	NameSelectCallback(SnapshotBaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onString(String result) {
		if (result != null)
			dialog.app.shareImage(result);
		else
			dialog.app.postToast(App.getString2(2131231325));
	}
}
