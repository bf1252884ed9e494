/*
 * Dialog callback for a taken email: the newly entered address is submitted again through
 * ServerClient.changeEmail with the original listener.
 */
package me.pou.appa.server;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.StringListener;

class EmailTakenCallback implements StringCallback {
    final ChangeEmailRequest request;
    private final StringListener callback;

    EmailTakenCallback(ChangeEmailRequest r, StringListener c) {
        request = r;
        callback = c;
    }

    @Override
    public void onTextEntered(String result) {
        request.server.changeEmail(result, callback);
    }
}
