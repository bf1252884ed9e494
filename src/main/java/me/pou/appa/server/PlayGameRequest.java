/*
 * Starts or resumes a game with another user through user/play on a worker thread, sending the
 * user id, the game's level and its type version. On success the reply becomes a GameItem for the
 * listener, carrying over any saved state and its round. Unclaimed notifications are applied after
 * that. API errors go to handleApiError with no retry.
 */
package me.pou.appa.server;

import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.game.lobby.GameItemListener;
import me.pou.appa.games.Plot;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class PlayGameRequest extends Thread {
    final ServerClient server;
    private final Plot game;
    private final UserSummary player;
    private final GameItemListener listener;

    PlayGameRequest(ServerClient s, UserSummary u, Plot g, GameItemListener i) {
        server = s;
        player = u;
        game = g;
        listener = i;
    }

    @Override
    public void run() {
        try {
            HttpPost req = server.buildPost("user/play?id=" + player.id + "&g=" + game.getLevel() + "&v=" + game.getType().getVersion());
            String response = ServerClient.sendRequest(server, req, false);
            JSONObject result = new JSONObject(response);
            if (result.optBoolean("ok")) {
                // The e and c fields count as true only when equal to 1, the same 1/0 form that
                // EditSessionRequest sends.
                GameItem item = new GameItem(game, result.optInt("i"), result.optInt("mI"), player, result.optInt("t"), result.optInt("tO"), result.optInt("lT"), result.optInt("e") == 1, result.optInt("c") == 1, result.optInt("wB"), result.optInt("wC"));
                String saved = result.optString("s");
                // optString gives an empty string when s is absent, so the saved state and round
                // are set only when the server returned a state.
                if (!saved.equals("")) {
                    item.savedState = saved;
                    item.round = result.optInt("v");
                }
                listener.onItemChanged(item);
                server.applyNotifications(result.optJSONArray("unclaimedNotifications"));
            } else {
                JSONObject error = result.optJSONObject("error");
                if (error != null) server.handleApiError(error, false, true, null);
            }
        } catch (Exception e) {
            ServerClient.handleException(server, e, false);
        }
    }
}
