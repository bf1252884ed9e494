/*
 * Holds the old password captured by PasswordConfirm and, when the new password is entered, sends
 * both to session.changePassword with PasswordSaved as callback.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.StringCallback;

class PasswordSave implements StringCallback {
    final PasswordConfirm listener;
    private final String password;

    PasswordSave(PasswordConfirm confirm, String str) {
        this.listener = confirm;
        this.password = str;
    }

    @Override
    public void onTextEntered(String newPassword) {
        listener.listener.row.app.session.changePassword(this.password, newPassword, new PasswordSaved(this));
    }
}
