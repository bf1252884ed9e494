/*
 * Text-entry callback that passes the entered text to the client's checkEmail along with the
 * stored ActionListener, reaching the client through its LoginLoader.
 */
package me.pou.appa.server;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.ActionListener;

class ResponseForwarder implements StringCallback {
    final LoginLoader owner;
    private final ActionListener callback;

    ResponseForwarder(LoginLoader owner, ActionListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onTextEntered(String text) {
        owner.client.checkEmail(text, callback);
    }
}
