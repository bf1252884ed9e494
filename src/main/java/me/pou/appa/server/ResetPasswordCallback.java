/*
 * Dialog callback after an unregistered email: the entered address goes to ServerClient.checkEmail
 * with no action, and the cast selects which overload receives the null.
 */
package me.pou.appa.server;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.ActionListener;

class ResetPasswordCallback implements StringCallback {
    final ResetPasswordRequest request;

    ResetPasswordCallback(ResetPasswordRequest r) {
        request = r;
    }

    @Override
    public void onTextEntered(String result) {
        request.server.checkEmail(result, (ActionListener) null);
    }
}
