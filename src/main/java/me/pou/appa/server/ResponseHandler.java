/*
 * Text-entry callback that starts a login: the stored key and the entered text go to the client's
 * startLogin along with the stored ActionListener.
 */
package me.pou.appa.server;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.ActionListener;

class ResponseHandler implements StringCallback {
    final LoginLoader owner;
    private final String key;
    private final ActionListener callback;

    ResponseHandler(LoginLoader owner, String key, ActionListener callback) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onTextEntered(String text) {
        owner.client.startLogin(key, text, callback);
    }
}
