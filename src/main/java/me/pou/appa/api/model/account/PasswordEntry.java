/*
 * Starts the password change by passing the typed current password to session.verifyPassword, with
 * PasswordConfirm receiving the outcome.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.StringCallback;

class PasswordEntry implements StringCallback {
    final PasswordRow row;

    PasswordEntry(PasswordRow accountRow) {
        this.row = accountRow;
    }

    @Override
    public void onTextEntered(String password) {
        row.app.session.verifyPassword(password, new PasswordConfirm(this));
    }
}
