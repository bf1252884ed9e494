/*
 * Receives the string verifyPassword reports back, taken as the old password, and opens the
 * new-password dialog, handing that old password on to PasswordSave.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.ui.listener.StringListener;

class PasswordConfirm implements StringListener {
    final PasswordEntry listener;

    PasswordConfirm(PasswordEntry entry) {
        this.listener = entry;
    }

    @Override
    public void onString(String oldPassword) {
        listener.row.app.showNewPasswordDialog(new PasswordSave(this, oldPassword));
    }
}
