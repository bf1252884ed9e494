/*
 * Sends text typed in the email dialog to session.changeEmail; EmailValueListener receives the
 * returned email.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.StringCallback;

class EmailEntry implements StringCallback {
    final EmailRow row;

    EmailEntry(EmailRow accountRow) {
        this.row = accountRow;
    }

    @Override
    public void onTextEntered(String email) {
        row.app.session.changeEmail(email, new EmailValueListener(this));
    }
}
