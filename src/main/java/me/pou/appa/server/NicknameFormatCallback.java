/*
 * Dialog callback after a badly formatted nickname: the corrected text is sent again through
 * ServerClient.changeNickname with the original action.
 */
package me.pou.appa.server;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.ActionListener;

class NicknameFormatCallback implements StringCallback {
    final ChangeNicknameRequest request;
    private final ActionListener callback;

    NicknameFormatCallback(ChangeNicknameRequest r, ActionListener a) {
        request = r;
        callback = a;
    }

    @Override
    public void onTextEntered(String value) {
        request.server.changeNickname(value, callback);
    }
}
