/*
 * Uploads a game item's saved state to game/session/edit on a worker thread and reports the
 * outcome through two listeners. The body is the raw saved state. The query carries the item's
 * slot, board version, a check value, fill count, finished and ranked flags as 1 or 0, the winner
 * and the turn step. Success runs the action; an unhandled API error or any exception reports
 * through the BooleanListener, with true only for NotYourTurn.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.ui.listener.ActionListener;
import me.pou.appa.ui.listener.BooleanListener;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

class EditSessionRequest extends Thread {
    final ServerClient server;
    private final GameItem item;
    private final ActionListener callback;
    private final BooleanListener listener;

    EditSessionRequest(ServerClient s, GameItem i, ActionListener a, BooleanListener b) {
        server = s;
        item = i;
        callback = a;
        listener = b;
    }

    @Override
    public void run() {
        try {
            int version = item.board.getType().getVersion();

            // The version is appended to the saved state before getPrefKey, so for savedState
            // "xyz" and version 2 the check value comes from "xyz2" and depends on both the body
            // and v.
            String state = item.savedState + version;
            String hash = server.app.getPrefKey(state);
            HttpPost req = server.buildPost("game/session/edit?id=" + item.slot + "&v=" + version + "&ch=" + URLEncoder.encode(hash) + "&tO=" + item.filledCount + "&e=" + (item.finished ? 1 : 0) + "&c=" + (item.ranked ? 1 : 0) + "&wB=" + item.winner + "&wC=" + item.turnStep);
            req.setEntity(new ByteArrayEntity(item.savedState.getBytes("UTF-8")));

            String response = ServerClient.sendRequest(server, req, false);
            JSONObject result = new JSONObject(response);
            if (result.optBoolean("success")) {
                callback.execute();
            } else {
                JSONObject error = result.optJSONObject("error");
                if (error != null && !server.handleApiError(error, false, true, null)) {
                    if (error.optString("type").equals("NotYourTurn")) {
                        // When handleApiError returns true, or the reply has no error object,
                        // neither listener is called.
                        listener.onChanged(true);
                    } else {
                        listener.onChanged(false);
                    }
                }
            }
        } catch (Exception e) {
            ServerClient.handleException(server, e, false);
            listener.onChanged(false);
        }
    }
}
