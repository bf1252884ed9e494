/*
 * Click listener that normalizes spaces in the input and, if the result is not empty, closes
 * dialog 4, passes the text to app.pendingGame and then clears it; empty input keeps the dialog
 * open.
 */
package me.pou.appa;

import android.view.View;
import android.widget.EditText;

import me.pou.appa.util.AppUtils;

class TextSubmitListener implements View.OnClickListener {
    final App app;
    private final EditText input;

    TextSubmitListener(App app, EditText input) {
        this.app = app;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String text = AppUtils.normalizeSpaces(this.input.getText().toString());
        if (!text.equals("")) {
            this.app.removeDialog(4);
            this.app.pendingGame.onTextEntered(text);
            this.app.pendingGame = null;
        }
    }
}
