/*
 * Callback run after the update started by the delete row's left label: it posts a toast and puts
 * the same resource string on that label.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.App;
import me.pou.appa.ui.listener.ActionListener;

class DeleteAction implements ActionListener {
    final DeleteRow row;

    DeleteAction(DeleteRow accountRow) {
        this.row = accountRow;
    }

    @Override
    public void execute() {
        row.app.postToast(App.resString(2131231314));
        row.deleteLabel.setText(App.resString(2131231314));
    }
}
