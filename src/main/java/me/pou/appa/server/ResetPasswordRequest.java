/*
 * Asks site/reset_password to reset the password for an email, on a worker thread. Success reports
 * 1 to the IntCallback. An EmailNotRegistered reply opens a text dialog prefilled with the
 * address, and its ResetPasswordCallback sends the next entry to checkEmail instead. Other
 * unhandled errors end without any callback.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import me.pou.appa.IntCallback;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class ResetPasswordRequest extends Thread {
    final ServerClient server;
    private final String email;
    private final IntCallback callback;

    ResetPasswordRequest(ServerClient s, String e, IntCallback a) {
        server = s;
        email = e;
        callback = a;
    }

    @Override
    public void run() {
        try {
            HttpPost req = server.buildPost("site/reset_password?e=" + URLEncoder.encode(email));
            String response = ServerClient.sendRequest(server, req, false);
            JSONObject result = new JSONObject(response);
            if (result.optBoolean("success")) {
                // The callback is not null-checked, so callers must supply one.
                callback.onSlotSelected(1);
            } else {
                JSONObject error = result.optJSONObject("error");
                if (error != null && !server.handleApiError(error, false, true, null)) {
                    if (error.optString("type").equals("EmailNotRegistered")) {
                        server.app.showItemDialogText(new ResetPasswordCallback(this), email);
                    }
                }
            }
        } catch (Exception e) {
            ServerClient.handleException(server, e, false);
        }
    }
}
