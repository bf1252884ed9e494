/*
 * Final step of the password chain: it walks back through PasswordSave, PasswordConfirm and
 * PasswordEntry to the row's app and shows an alert dialog.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.ui.listener.ActionListener;

class PasswordSaved implements ActionListener {
    final PasswordSave listener;

    PasswordSaved(PasswordSave passwordSave) {
        this.listener = passwordSave;
    }

    @Override
    public void execute() {
        listener.listener.listener.row.app.showAlertDialog(3, true);
    }
}
