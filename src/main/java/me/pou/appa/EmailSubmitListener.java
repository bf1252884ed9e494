package me.pou.appa;

import android.view.View;
import android.widget.EditText;

import me.pou.appa.util.AppUtils;

/**
 * Accepts non-empty input with every "@" stripped, closes dialog 2 and hands the text to the
 * pending section callback once.
 */
class EmailSubmitListener implements View.OnClickListener {
    final App app;
    private final EditText input;

    EmailSubmitListener(App app, EditText input) {
        this.app = app;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String text = AppUtils.normalizeSpaces(this.input.getText().toString().replace("@", ""));
        if (!text.equals("")) {
            this.app.removeDialog(2);
            this.app.pendingSection.onTextEntered(text);
            this.app.pendingSection = null;
        }
    }
}
