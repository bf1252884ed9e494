/*
 * Answer to the confirmation dialog: a yes starts an app update whose completion callback,
 * DeleteDone, refreshes the account; a no does nothing.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.ui.listener.BooleanListener;

class DeleteConfirm implements BooleanListener {
    final DeleteRow row;

    DeleteConfirm(DeleteRow accountRow) {
        this.row = accountRow;
    }

    @Override
    public void onChanged(boolean confirmed) {
        if (confirmed) {
            row.app.startUpdate(true, row.app.state.outsideFlag, false, true, new DeleteDone(this));
        }
    }
}
