/*
 * Likes or unlikes another user on a background thread. It then updates that UserSummary and the
 * signed-in user's friend count from the response and runs the callback. API errors go to
 * handleApiError with LikeRetry as the action, and exceptions go to handleException.
 */
package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

// POST /user/like or /user/unlike
class LikeTask extends Thread {
    final ServerClient client;
    private final boolean like;
    private final UserSummary friend;
    private final ActionListener callback;

    LikeTask(ServerClient client, boolean like, UserSummary friend, ActionListener callback) {
        this.client = client;
        this.like = like;
        this.friend = friend;
        this.callback = callback;
    }

    public void run() {
        try {
            // Send the request
            HttpPost request = client.buildPost("user/" + (like ? "" : "un") + "like?id=" + friend.id);
            String resp = client.sendRequest(request, false);
            JSONObject data = new JSONObject(resp);

            // API returned positively
            if (data.optBoolean("success")) {
                friend.likeCount = data.optInt("nL");
                friend.isLiked = like;
                friend.isMuted = data.optInt("lM") == 1;
                // The count is adjusted locally rather than read from the response, so it moves by
                // exactly one per success.
                if (like) { client.user.friendCount++; }
                else { client.user.friendCount--; }

                // callback runs only on success, after the fields are updated.
                callback.execute();
            }
            // API returned with success=false
            else {
                ActionListener retry = new LikeRetry(this, friend, like, callback);
                JSONObject error = data.optJSONObject("error");
                if (error != null) {
                    client.handleApiError(error, false, true, retry);
                }
            }
        } catch (Exception e) {
            client.handleException(e, false);
        }
    }
}
