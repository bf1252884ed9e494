/*
 * Dialog callback that passes the entered text to ServerClient.checkEmail together with the action
 * given at construction.
 */
package me.pou.appa.server;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.ActionListener;

class ForwardCallback implements StringCallback {
    final ServerClient server;
    private final ActionListener callback;

    ForwardCallback(ServerClient s, ActionListener a) {
        server = s;
        callback = a;
    }

    @Override
    public void onTextEntered(String result) {
        server.checkEmail(result, callback);
    }
}
