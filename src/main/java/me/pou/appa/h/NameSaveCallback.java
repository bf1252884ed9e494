/*
 * Finishes an unnamed save for the snapshot dialog. It records the returned name and updates the
 * status label, then calls the wrapped listener and unlocks the dialog.
 */
package me.pou.appa.h;

import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.ui.listener.StringListener;

class NameSaveCallback implements StringListener {
	final SnapshotBaseDialog dialog;
	private final StringListener next;

	NameSaveCallback(SnapshotBaseDialog dialog, StringListener next) {
		this.dialog = dialog;
		this.next = next;
	}

	@Override
	public void onString(String result) {
		if (result != null) {
			// Same text and red color that setSnapshot shows for a named snapshot.
			dialog.statusText.setText(App.getString2(2131231315));
			dialog.statusText.setColor(Color.RED);
			dialog.name = result;
			dialog.named = true;
		} else {
			dialog.statusText.setText(App.getString2(2131231312));
		}

		// next runs while busy is still true, so any save it starts is skipped by the busy check.
		next.onString(result);
		dialog.statusText.enable();
		dialog.busy = false;
	}
}
