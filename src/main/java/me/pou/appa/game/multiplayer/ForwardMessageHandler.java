/*
 * Relays a player's 321 message to that connection's listener, so it takes the same path as a
 * closed connection (LeaveHandler on the host).
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

/*
Handles a 321 message from a player like a closed connection
 */
class ForwardMessageHandler implements MessageListener {
    final LobbyScreen lobby;

    ForwardMessageHandler(LobbyScreen screen) {
        lobby = screen;
    }

    @Override
    public void onMessage(PageItem player, JSONObject data) {
        // A connection without a listener drops the message.
        if (player.connection.listener != null) {
            player.connection.listener.onItem(player);
        }
    }
}
