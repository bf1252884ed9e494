/*
 * Steps dialog 8 forward: removes it, then calls showDialogMessageAlt with ItemCycle's next item
 * for the title resource and its next decor for the message.
 */
package me.pou.appa;

import android.content.DialogInterface;

import me.pou.appa.cycle.ItemCycle;

class Dialog8NegativeListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog8NegativeListener(App app) {
		this.app = app;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.app.removeDialog(8);
		this.app.showDialogMessageAlt(
				ItemCycle.nextItem(this.app.dialogTitleRes),
				ItemCycle.nextDecor(this.app.dialogMessageRes), true);
	}
}
