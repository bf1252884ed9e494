/*
 * Steps dialog 7 forward: removes it, then shows it again with DecorCycle's next item for the
 * title resource and its next decor for the message resource.
 */
package me.pou.appa;

import android.content.DialogInterface;

import me.pou.appa.cycle.DecorCycle;

class Dialog7NegativeListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog7NegativeListener(App app) {
		this.app = app;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.app.removeDialog(7);
		this.app.showDialogMessage(
				DecorCycle.nextItem(this.app.dialogTitleRes),
				DecorCycle.nextDecor(this.app.dialogMessageRes), true);
	}
}
