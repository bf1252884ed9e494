/*
 * Loads the top-scores list for one game and period on a background thread. Each entry becomes a
 * UserSummary with level, visit count, like and mute flags, and the list goes to the ListCallback.
 * API errors go to handleApiError with TopScoresRetry, and exceptions go to handleException.
 */
package me.pou.appa.server;

import java.util.ArrayList;
import java.util.List;

import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

// GET /site/top_scores
class TopScoresTask extends Thread {
    final ServerClient client;
    private final int game;
    private final String period;
    private final ListCallback callback;

    TopScoresTask(ServerClient client, int game, String period, ListCallback callback) {
        this.client = client;
        this.game = game;
        this.period = period;
        this.callback = callback;
    }

    public void run() {
        try {
            // For game 2 and period week the path is site/top_scores?g=2&d=week; period is sent
            // without URL encoding.
            HttpGet request = client.buildGet("site/top_scores?g=" + game + "&d=" + period);
            String responseBody = client.sendRequest(request, false);
            JSONObject response = new JSONObject(responseBody);

            // API returned a successful response
            if (response.optBoolean("ok")) {
                JSONArray items = response.optJSONArray("items");
                int sz = items.length();
                // The first UserSummary argument below is true only for the entry whose id matches
                // the signed-in user's; with no user, userId is -1 and only an id of -1 would
                // match.
                int userId = (client.user != null ? client.user.id : -1);
                ArrayList<UserSummary> users = new ArrayList<>(sz);
                // Parse all users in the list
                for (int i = 0; i < sz; i++) {
                    JSONObject node = items.getJSONObject(i);
                    int id = node.optInt("i");
                    UserSummary user = new UserSummary(userId == id, id, node.optString("n"), node.optString("t"));
                    user.level = node.optInt("l");
                    user.visitCount = node.optInt("s");
                    // iL and lM count as set only when exactly 1.
                    user.isLiked = node.optInt("iL") == 1;
                    user.isMuted = node.optInt("lM") == 1;
                    users.add(user);
                }

                // callback runs once with the whole list, even when it is empty.
                callback.onList(users, 0);
            }
            // API returned success=false
            else {
                ActionListener retry = new TopScoresRetry(this, game, period, callback);
                JSONObject error = response.optJSONObject("error");
                if (error != null) {
                    client.handleApiError(error, false, true, retry);
                }
            }
        } catch (Exception e) {
            client.handleException(e, false);
        }
    }
}
