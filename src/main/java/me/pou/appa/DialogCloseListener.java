/*
 * Click listener that removes the activity's dialog with id 2 when clicked.
 */
package me.pou.appa;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final App app;

    DialogCloseListener(App app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        this.app.removeDialog(2);
    }
}
