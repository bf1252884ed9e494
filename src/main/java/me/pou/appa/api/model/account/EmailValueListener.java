/*
 * Applies the email returned by the session to both the visible label and the shared ApiState, so
 * other rows and later dialogs see it.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.ui.listener.StringListener;

class EmailValueListener implements StringListener {
    final EmailEntry listener;

    EmailValueListener(EmailEntry entry) {
        this.listener = entry;
    }

    @Override
    public void onString(String email) {
        listener.row.emailValue.setText(email);
        listener.row.user.email = email;
    }
}
