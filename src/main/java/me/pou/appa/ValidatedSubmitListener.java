/*
 * Click listener that normalizes spaces in the input and, only if the result is non-empty and
 * passes AppUtils.isValidEmail, closes dialog 3, passes it to app.pendingItem and clears it;
 * otherwise the dialog stays open.
 */
package me.pou.appa;

import android.view.View;
import android.widget.EditText;

import me.pou.appa.util.AppUtils;

class ValidatedSubmitListener implements View.OnClickListener {
    final App app;
    private final EditText input;

    ValidatedSubmitListener(App app, EditText input) {
        this.app = app;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String text = AppUtils.normalizeSpaces(this.input.getText().toString());
        if (!text.equals("") && AppUtils.isValidEmail(text)) {
            this.app.removeDialog(3);
            this.app.pendingItem.onTextEntered(text);
            this.app.pendingItem = null;
        }
    }
}
