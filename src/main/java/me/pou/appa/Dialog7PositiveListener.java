/*
 * Steps dialog 7 back: removes it, then shows it again with DecorCycle's previous item for the
 * title resource and its previous decor for the message.
 */
package me.pou.appa;

import android.content.DialogInterface;

import me.pou.appa.cycle.DecorCycle;

class Dialog7PositiveListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog7PositiveListener(App app) {
		this.app = app;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.app.removeDialog(7);
		this.app.showDialogMessage(
				DecorCycle.previousItem(this.app.dialogTitleRes),
				DecorCycle.previousDecor(this.app.dialogMessageRes), true);
	}
}
