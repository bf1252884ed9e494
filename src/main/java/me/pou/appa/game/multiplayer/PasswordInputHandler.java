/*
 * Gets the password typed at the join prompt, adds it to the original join request as "p" and
 * sends that request to the host again as 311.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.listener.StringPredicate;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordInputHandler implements StringPredicate {
    final JoinResponseHandler responseHandler;
    private final JSONObject response;
    private final PageItem player;

    PasswordInputHandler(JoinResponseHandler handler, JSONObject data, PageItem item) {
        responseHandler = handler;
        response = data;
        player = item;
    }

    @Override
    public boolean test(String password) {
        try {
            // Sends the same md5Hex form that JoinRequestHandler compares against, and the same
            // "gI", "gV" and "pD" fields as the first attempt.
            response.put("p", AppUtils.md5Hex(password));
            player.connection.send(311, response.toString());
        } catch (JSONException ex) {
        }
        // Always returns true, even when building the message failed.
        return true;
    }
}
