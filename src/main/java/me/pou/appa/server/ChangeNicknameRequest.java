/*
 * Sends a nickname change to account/change_nickname on a worker thread. Success stores the name
 * in both app.nickname and server.user.name and runs the optional action. Each of the two known
 * rejection types reopens a section dialog prefilled with the refused name. That dialog's callback
 * calls changeNickname again with the new text and the same action, so the user can retry until
 * the server accepts.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class ChangeNicknameRequest extends Thread {
    final ServerClient server;
    private final String nickname;
    private final ActionListener callback;

    ChangeNicknameRequest(ServerClient s, String n, ActionListener a) {
        server = s;
        nickname = n;
        callback = a;
    }

    @Override
    public void run() {
        try {
            String request = "account/change_nickname?n=" + URLEncoder.encode(nickname);
            HttpPost req = server.buildPost(request);
            String response = ServerClient.sendRequest(server, req, false);
            JSONObject result = new JSONObject(response);
            if (result.optBoolean("success")) {
                // server.user must already be loaded; if it is null the resulting
                // NullPointerException lands in the catch below and goes to handleException.
                server.app.nickname = server.user.name = nickname;
                if (callback != null) {
                    callback.execute();
                }
            } else {
                JSONObject error = result.optJSONObject("error");
                if (error != null && !server.handleApiError(error, false, true, null)) {
                    String type = error.optString("type");
                    if (type.equals("InvalidArgumentFormat")) {
                        // Format errors and taken names differ only in the callback class and the
                        // two boolean flags passed to the dialog; any other unhandled type ends
                        // silently.
                        server.app.showSectionDialog(new NicknameFormatCallback(this, callback), nickname, true, false);
                    } else if (type.equals("NicknameNotAvailable")) {
                        server.app.showSectionDialog(new NicknameTakenCallback(this, callback), nickname, false, true);
                    }
                }
            }
        } catch (Exception e) {
            ServerClient.handleException(server, e, false);
        }
    }
}
