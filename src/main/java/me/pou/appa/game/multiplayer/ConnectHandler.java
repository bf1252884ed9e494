/*
 * Turns a join message into a lobby player: the game builds it from the message's id, name and
 * detail object, and the lobby adds it to its seats.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class ConnectHandler implements MessageListener {

    final LobbyScreen owner;

    ConnectHandler(LobbyScreen lobby) {
        owner = lobby;
    }

    @Override
    public void onMessage(PageItem source, JSONObject data) {
        // Missing keys fall back to optInt's 0 and optJSONObject's null.
        GamePlayer player = (GamePlayer) owner.game.request(data.optInt("i"), data.optString("n"), data.optJSONObject("d"), false);
        owner.addPlayer(player);
    }
}
