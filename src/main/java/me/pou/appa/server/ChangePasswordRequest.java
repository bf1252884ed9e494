/*
 * Changes the account password through account/change_password on a worker thread. The query
 * carries AppUtils.md5Hex of the old and new passwords rather than the text itself. Success marks
 * the loaded user as having a password and runs the optional action. An IncorrectPassword reply
 * opens a dialog whose ChangePasswordRetryCallback keeps the new password and resubmits it with
 * whatever old password is entered.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class ChangePasswordRequest extends Thread {
    final ServerClient server;
    private final String oldPassword;
    private final String newPassword;
    private final ActionListener callback;

    ChangePasswordRequest(ServerClient s, String o, String n, ActionListener a) {
        server = s;
        oldPassword = o;
        newPassword = n;
        callback = a;
    }

    @Override
    public void run() {
        try {
            HttpPost req = server.buildPost("account/change_password?o=" + URLEncoder.encode(AppUtils.md5Hex(oldPassword)) + "&n=" + URLEncoder.encode(AppUtils.md5Hex(newPassword)));
            String response = ServerClient.sendRequest(server, req, false);
            JSONObject result = new JSONObject(response);
            if (result.optBoolean("success")) {
                // The null check lets a change succeed here even when account info has not been
                // loaded yet.
                if (server.user != null) {
                    server.user.hasPassword = true;
                }
                if (callback != null) {
                    callback.execute();
                }
            } else {
                JSONObject error = result.optJSONObject("error");
                if (error != null && !server.handleApiError(error, false, true, null)) {
                    // Only IncorrectPassword gets a dialog; other error types that handleApiError
                    // leaves unhandled end without calling the action.
                    if (error.optString("type").equals("IncorrectPassword")) {
                        server.app.showInviteDialog(2, new ChangePasswordRetryCallback(this, newPassword, callback), server.user.email, false, true);
                    }
                }
            }
        } catch (Exception e) {
            ServerClient.handleException(server, e, false);
        }
    }
}
