/*
 * Steps dialog 8 back: removes it, then calls showDialogMessageAlt with ItemCycle's previous item
 * for the title resource and its previous decor for the message.
 */
package me.pou.appa;

import android.content.DialogInterface;

import me.pou.appa.cycle.ItemCycle;

class Dialog8PositiveListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog8PositiveListener(App app) {
		this.app = app;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.app.removeDialog(8);
		this.app.showDialogMessageAlt(
				ItemCycle.previousItem(this.app.dialogTitleRes),
				ItemCycle.previousDecor(this.app.dialogMessageRes), true);
	}
}
