/*
 * Verifies the current password against account/check_password on a worker thread, sending only
 * AppUtils.md5Hex of it. When the server answers ok, the listener receives the plain password, not
 * the digest. An IncorrectPassword reply opens a dialog whose PasswordRetryCallback verifies the
 * next entry with the same listener.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.listener.StringListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class CheckPasswordRequest extends Thread {
    final ServerClient server;
    private final String password;
    private final StringListener callback;

    CheckPasswordRequest(ServerClient s, String p, StringListener f) {
        server = s;
        password = p;
        callback = f;
    }

    @Override
    public void run() {
        try {
            HttpPost req = server.buildPost("account/check_password?p=" + URLEncoder.encode(AppUtils.md5Hex(password)));
            String response = ServerClient.sendRequest(server, req, false);
            JSONObject result = new JSONObject(response);
            if (result.optBoolean("ok")) {
                // The listener is called without a null check, so callers must supply one; a null
                // here becomes an exception routed to handleException.
                callback.onString(password);
            } else {
                JSONObject error = result.optJSONObject("error");
                if (error != null && !server.handleApiError(error, false, true, null)) {
                    if (error.optString("type").equals("IncorrectPassword")) {
                        server.app.showInviteDialog(2, new PasswordRetryCallback(this, callback), server.user.email, false, true);
                    }
                }
            }
        } catch (Exception e) {
            ServerClient.handleException(server, e, false);
        }
    }
}
