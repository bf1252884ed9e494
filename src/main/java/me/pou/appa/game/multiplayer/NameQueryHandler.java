/*
 * Answers LAN room queries for the open lobby, giving the room title under "n" when the query's
 * "gI" matches this game.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.login.lan.RequestHandler;

import org.json.JSONObject;

/*
Answers room queries for this game with the room title
 */
class NameQueryHandler implements RequestHandler {
    final LobbyScreen lobby;

    NameQueryHandler(LobbyScreen screen) {
        lobby = screen;
    }

    @Override
    public JSONObject handle(JSONObject data) {
        // Any other game id, or a failure building the reply, returns null.
        if (data.optInt("gI") == lobby.game.rules.getCounter()) {
            try {
                JSONObject replyData = new JSONObject();
                replyData.put("n", lobby.title.text);
                return replyData;
            } catch (Exception ex) {
            }
        }
        return null;
    }
}
