/*
 * Uploads the locally stored scores on a background thread. With nothing stored it only runs the
 * callback. Otherwise it posts the scores as a JSON body, clears them on success and runs the
 * callback. API errors go to handleApiError with SubmitScoresRetry, and exceptions go to
 * handleException.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

// POST /account/scores
class SubmitScoresTask extends Thread {
    final ServerClient client;
    private final ActionListener callback;

    SubmitScoresTask(ServerClient client, ActionListener callback) {
        this.client = client;
        this.callback = callback;
    }

    public void run() {
        if (client.gameData.isEmpty()) {
            // callback may be null, so it is checked before every call.
            if (callback != null) { callback.execute(); }
            return;
        }

        try {
            // Root object that contains the score list
            JSONObject root = new JSONObject();
            root.put("scores", client.gameData.getScores());
            // The same dataStr is both signed and sent, so the body must not be rebuilt between
            // these steps.
            String dataStr = root.toString();

            // Build the post request, signed over the payload and session
            String signature = client.app.getPrefKey(dataStr + client.session);
            // The signature is URL-encoded because it travels in the query string as c.
            HttpPost req = client.buildPost("account/scores?c=" + URLEncoder.encode(signature));
            req.setEntity(new ByteArrayEntity(dataStr.getBytes("UTF-8")));
            String responseBody = client.sendRequest(req, false);
            JSONObject response = new JSONObject(responseBody);

            // API returned a successful response
            if (response.optBoolean("success")) {
                // Scores are cleared only after the server accepts them, so a failed upload leaves
                // them stored.
                client.gameData.clear();
                if (callback != null) { callback.execute(); }
            }
            // API returned success=false
            else {
                ActionListener retry = new SubmitScoresRetry(this, callback);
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
