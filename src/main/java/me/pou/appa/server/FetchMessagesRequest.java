/*
 * Fetches messages for a user from user/messages on a worker thread, starting at the given since
 * value. Each item becomes a Slot pairing a summary built from the item's own fields with the user
 * being viewed. The whole list and the server's next value go to the ListCallback. API errors pass
 * a FetchMessagesRetry to handleApiError.
 */
package me.pou.appa.server;

import java.util.ArrayList;

import me.pou.appa.guestbook.ListCallback;
import me.pou.appa.guestbook.Slot;
import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

class FetchMessagesRequest extends Thread {
    final ServerClient server;
    private final UserSummary player;
    private final ListCallback listener;
    private final int since;

    FetchMessagesRequest(ServerClient s, UserSummary u, int i, ListCallback l) {
        server = s;
        player = u;
        since = i;
        listener = l;
    }

    @Override
    public void run() {
        try {
            HttpGet req = server.buildGet("user/messages?id=" + player.id + "&s=" + since);
            String response = ServerClient.sendRequest(server, req, false);
            JSONObject result = new JSONObject(response);
            if (result.optBoolean("ok")) {
                JSONArray items = result.optJSONArray("items");
                // A missing items array gives null here, and the resulting exception goes to
                // handleException without calling the listener.
                int length = items.length();
                ArrayList<Slot> slots = new ArrayList<Slot>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject m = items.getJSONObject(i);
                    int recipientId = m.optInt("sI");
                    // The boolean is true when the item's sI id equals the signed-in user's id, so
                    // server.user must be loaded.
                    UserSummary recipient = new UserSummary(recipientId == server.user.id, recipientId, m.optString("sN"), m.optString("sT"));
                    Slot message = new Slot(m.optInt("i"), m.optInt("tI"), recipient, player);
                    slots.add(message);
                }
                // optInt gives 0 when next is absent.
                listener.onLoaded(slots, result.optInt("next"));
            } else {
                ActionListener retry = new FetchMessagesRetry(this, player, since, listener);
                JSONObject error = result.optJSONObject("error");
                if (error != null) server.handleApiError(error, false, true, retry);
            }
        } catch (Exception e) {
            ServerClient.handleException(server, e, false);
        }
    }
}
