/*
 * Finishes the startSyncTask run for a named snapshot. On success the dialog returns to its
 * unnamed state; then the wrapped listener runs and the dialog is unlocked.
 */
package me.pou.appa.h;

import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.ui.listener.BooleanListener;

class SaveResultCallbackAlt implements BooleanListener {
	final SnapshotBaseDialog dialog;
	private final BooleanListener next;

	SaveResultCallbackAlt(SnapshotBaseDialog dialog, BooleanListener next) {
		this.dialog = dialog;
		this.next = next;
	}

	@Override
	public void onChanged(boolean success) {
		if (success) {
			// Text and green color match setSnapshot's unnamed state, while failure restores the
			// named text.
			dialog.statusText.setText(App.getString2(2131231312));
			dialog.statusText.setColor(Color.GREEN);
			dialog.named = false;
		} else {
			dialog.statusText.setText(App.getString2(2131231315));
		}

		next.onChanged(success);
		dialog.statusText.enable();
		dialog.busy = false;
	}
}
