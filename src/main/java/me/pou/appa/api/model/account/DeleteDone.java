/*
 * Completion callback for the confirmed update; it reaches the app through DeleteConfirm's row and
 * refreshes the account.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.ui.listener.ActionListener;

class DeleteDone implements ActionListener {
    final DeleteConfirm answer;

    DeleteDone(DeleteConfirm answer) {
        this.answer = answer;
    }

    @Override
    public void execute() {
        answer.row.app.refreshAccount();
    }
}
