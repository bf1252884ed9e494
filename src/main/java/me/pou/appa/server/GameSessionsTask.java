/*
 * Loads the signed-in user's game sessions for the level of the given Plot on a background thread.
 * The server's JSON becomes GameItem objects, each with a UserSummary for the opponent, which go
 * to the ItemSelectCallback with the paging values. Pending notifications are applied after that.
 * API errors go to client.handleApiError with GameSessionsFallback as the action, and any
 * exception goes to client.handleException.
 */
package me.pou.appa.server;

import java.util.ArrayList;
import java.util.List;

import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.game.lobby.ItemSelectCallback;
import me.pou.appa.games.Plot;
import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

// GET /user/game_sessions
class GameSessionsTask extends Thread {
    final ServerClient client;
    private final Plot filter;
    private final ItemSelectCallback callback;

    GameSessionsTask(ServerClient client, Plot filter, ItemSelectCallback callback) {
        this.client = client;
        this.filter = filter;
        this.callback = callback;
    }

    public void run() {
        try {
            // Send the request
            HttpGet request = client.buildGet("user/game_sessions?id=" + client.user.id + "&g=" + filter.getLevel() + "&p=1&pP=100");
            String resp = client.sendRequest(request, false);
            JSONObject data = new JSONObject(resp);

            // API returned a successful response
            if (data.optBoolean("ok")) {
                JSONArray items = data.optJSONArray("items");
                // A missing items array throws here, and the outer catch sends that to
                // handleException.
                int sz = items.length();
                ArrayList<GameItem> sess = new ArrayList<>(sz);
                // Parse the retrieved list into model objects
                for (int i = 0; i < sz; i++) {
                    JSONObject node = items.getJSONObject(i);
                    UserSummary opponent = new UserSummary(false, node.optInt("oI"), node.optString("oN"), node.optString("oT"));
                    // e and c are true only when the value is exactly 1; absent fields read as 0
                    // and so give false.
                    GameItem game = new GameItem(filter, node.optInt("i"), node.optInt("mI"), opponent, node.optInt("t"), node.optInt("tO"), node.optInt("lT"), node.optInt("e") == 1, node.optInt("c") == 1, node.optInt("wB"), node.optInt("wC"));
                    sess.add(game);
                }

                // The callback runs before notifications are applied.
                callback.onItemsSelected(sess, data.optInt("count"), data.optInt("page"), data.optInt("perPage"));
                client.applyNotifications(data.optJSONArray("unclaimedNotifications"));
            }
            // API returned with success=false
            else {
                ActionListener retry = new GameSessionsFallback(this, callback);
                JSONObject error = data.optJSONObject("error");
                // Without an error object nothing further happens and the callback is not called.
                if (error != null) {
                    client.handleApiError(error, false, true, retry);
                }
            }
        } catch (Exception e) {
            client.handleException(e, false);
        }
    }
}
