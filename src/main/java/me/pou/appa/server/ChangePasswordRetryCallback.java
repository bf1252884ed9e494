/*
 * Dialog callback for a rejected password change: the entered text is taken as the old password
 * and sent again with the stored new password and the original action.
 */
package me.pou.appa.server;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.ActionListener;

class ChangePasswordRetryCallback implements StringCallback {
    final ChangePasswordRequest request;
    private final String newPassword;
    private final ActionListener callback;

    ChangePasswordRetryCallback(ChangePasswordRequest r, String p, ActionListener a) {
        request = r;
        newPassword = p;
        callback = a;
    }

    @Override
    public void onTextEntered(String result) {
        request.server.changePassword(result, newPassword, callback);
    }
}
