/*
 * Submits a new email address to account/change_email on a worker thread. On success the address
 * is written into server.user and echoed to the optional listener. When the server says the
 * address is already registered, an email dialog opens prefilled with it. Its EmailTakenCallback
 * resubmits whatever the user enters with the same listener.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import me.pou.appa.ui.listener.StringListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class ChangeEmailRequest extends Thread {
    final ServerClient server;
    private final String email;
    private final StringListener callback;

    ChangeEmailRequest(ServerClient s, String e, StringListener f) {
        server = s;
        email = e;
        callback = f;
    }

    @Override
    public void run() {
        try {
            HttpPost req = server.buildPost("account/change_email?e=" + URLEncoder.encode(email));
            String response = ServerClient.sendRequest(server, req, false);
            JSONObject result = new JSONObject(response);
            if (result.optBoolean("success")) {
                server.user.email = email;
                if (callback != null) {
                    callback.onString(email);
                }
            } else {
                JSONObject error = result.optJSONObject("error");
                // A true result from handleApiError means it dealt with the error itself, so the
                // type check runs only when it returns false.
                if (error != null && !server.handleApiError(error, false, true, null)) {
                    if (error.optString("type").equals("EmailAlreadyRegistered")) {
                        server.app.showEmailDialog(new EmailTakenCallback(this, callback), email, true);
                    }
                }
            }
        } catch (Exception e) {
            ServerClient.handleException(server, e, false);
        }
    }
}
