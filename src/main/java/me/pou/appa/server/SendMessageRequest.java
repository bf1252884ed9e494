/*
 * Posts to user/send_message on a worker thread with the target user's id and the tI id taken from
 * the constructor. Success runs the action. On an API error a SendMessageRetry holding the same
 * arguments is passed to handleApiError. An exception goes to handleException and the action is
 * not run.
 */
package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class SendMessageRequest extends Thread {
    final ServerClient server;
    private final UserSummary player;
    private final int recipientId;
    private final ActionListener callback;

    SendMessageRequest(ServerClient s, UserSummary u, int i, ActionListener a) {
        server = s;
        player = u;
        recipientId = i;
        callback = a;
    }

    @Override
    public void run() {
        try {
            HttpPost req = server.buildPost("user/send_message?id=" + player.id + "&tI=" + recipientId);
            String response = ServerClient.sendRequest(server, req, false);
            JSONObject result = new JSONObject(response);
            if (result.optBoolean("success")) {
                callback.execute();
            } else {
                ActionListener retry = new SendMessageRetry(this, player, recipientId, callback);
                JSONObject error = result.optJSONObject("error");
                if (error != null) server.handleApiError(error, false, true, retry);
            }
        } catch (Exception e) {
            ServerClient.handleException(server, e, false);
        }
    }
}
