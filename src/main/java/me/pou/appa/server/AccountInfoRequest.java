/*
 * Loads the signed-in account from account/info on a worker thread and installs it as shared state
 * on the ServerClient and the app. On success the parsed ApiState becomes server.user and
 * app.state.currency, and its name becomes app.nickname. Pending notifications are then applied
 * and the listener is told. On an API error an AccountInfoRetry is handed to handleApiError.
 */
package me.pou.appa.server;

import me.pou.appa.api.model.ApiState;
import me.pou.appa.api.model.UserLoadedListener;
import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

class AccountInfoRequest extends Thread {
    final ServerClient server;
    private final UserLoadedListener callback;

    AccountInfoRequest(ServerClient server1, UserLoadedListener info) {
        server = server1;
        callback = info;
    }

    @Override
    public void run() {
        try {
            HttpGet req = server.buildGet("account/info");
            String response = ServerClient.sendRequest(server, req, false);
            JSONObject result = new JSONObject(response);
            // optBoolean yields false when "ok" is absent, so a malformed reply takes the error
            // branch.
            if (result.optBoolean("ok")) {
                server.user = new ApiState(result.optInt("i"), result.optString("e"), result.optBoolean("hP"), result.optString("n"), result.optString("t"), result.optInt("nF"), result.optInt("nL"));
                server.app.state.currency = server.user;
                server.app.nickname = server.user.name;
                server.applyNotifications(result.optJSONArray("unclaimedNotifications"));
                // server.user is assigned before this call, so a listener that reads ServerClient
                // state sees the new account; a null callback is allowed.
                if (callback != null) callback.onUserLoaded(server.user);
            } else {
                ActionListener retry = new AccountInfoRetry(this, callback);
                JSONObject error = result.optJSONObject("error");
                // With no error object nothing else happens and the callback is never called.
                if (error != null) server.handleApiError(error, false, true, retry);
            }
        } catch (Exception e) {
            ServerClient.handleException(server, e, false);
        }
    }
}
