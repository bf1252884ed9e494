/*
 * Confirms dialog 10's text input: the text, after normalizeSpaces, goes to pendingCallback2.test,
 * and the dialog closes only when that returns true. Empty text is passed on only when pendingFlag
 * is set.
 */
package me.pou.appa;

import android.view.View;
import android.widget.EditText;

import me.pou.appa.util.AppUtils;

class SearchClickListener implements View.OnClickListener {
	final App app;
	private final EditText input;

	SearchClickListener(App app, EditText input) {
		this.app = app;
		this.input = input;
	}

	public void onClick(View view) {
		String query = AppUtils.normalizeSpaces(this.input.getText()
				.toString());
		if ((this.app.pendingFlag) || (!query.equals(""))) {
			if (this.app.pendingCallback2.test(query)) {
				this.app.removeDialog(10);
			}
		}
	}
}
