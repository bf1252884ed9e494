/*
 * Click listener that removes the activity's dialog with id 4 when clicked.
 */
package me.pou.appa;

import android.view.View;

class DialogCloseListener4 implements View.OnClickListener {
    final App app;

    DialogCloseListener4(App app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        this.app.removeDialog(4);
    }
}
