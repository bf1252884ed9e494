/*
 * Click listener that removes the activity's dialog with id 3 when clicked.
 */
package me.pou.appa;

import android.view.View;

class DialogCloseListener3 implements View.OnClickListener {
    final App app;

    DialogCloseListener3(App app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        this.app.removeDialog(3);
    }
}
