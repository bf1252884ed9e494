/*
 * Refreshes one GameItem from the server on a background thread: the response's fields are written
 * into the session, the callback runs, and pending notifications are then applied. An API error
 * goes to handleApiError with no retry action, and exceptions go to handleException.
 */
package me.pou.appa.server;

import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

// GET /game/session/info
class SessionInfoTask extends Thread {
    final ServerClient client;
    private final GameItem session;
    private final ActionListener callback;

    SessionInfoTask(ServerClient client, GameItem session, ActionListener callback) {
        this.client = client;
        this.session = session;
        this.callback = callback;
    }

    public void run() {
        try {
            // The session's slot is sent as id and its board type's version as v.
            HttpGet request = client.buildGet("game/session/info?id=" + session.slot + "&v=" + session.board.getType().getVersion());
            String responseBody = client.sendRequest(request, false);
            JSONObject response = new JSONObject(responseBody);

            // API returned a successful response
            if (response.optBoolean("ok")) {
                // Missing ints read as 0 and a missing s as an empty string, so absent fields
                // overwrite earlier values rather than keep them.
                session.strength = response.optInt("t");
                session.filledCount = response.optInt("tO");
                session.score = response.optInt("lT");
                // e and c become true only for the value 1.
                session.finished = response.optInt("e") == 1;
                session.ranked = response.optInt("c") == 1;
                session.winner = response.optInt("wB");
                session.turnStep = response.optInt("wC");
                session.savedState = response.optString("s");
                session.round = response.optInt("v");
                callback.execute();
                client.applyNotifications(response.optJSONArray("unclaimedNotifications"));
            }
            // API returned success=false
            else {
                JSONObject error = response.optJSONObject("error");
                if (error != null) {
                    client.handleApiError(error, false, true, null);
                }
            }
        } catch (Exception e) {
            client.handleException(e, false);
        }
    }
}
