/*
 * Dialog callback after a wrong password: the newly entered password is checked again through
 * ServerClient.verifyPassword with the original listener.
 */
package me.pou.appa.server;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.StringListener;

class PasswordRetryCallback implements StringCallback {
    final CheckPasswordRequest request;
    private final StringListener callback;

    PasswordRetryCallback(CheckPasswordRequest r, StringListener c) {
        request = r;
        callback = c;
    }

    @Override
    public void onTextEntered(String result) {
        request.server.verifyPassword(result, callback);
    }
}
