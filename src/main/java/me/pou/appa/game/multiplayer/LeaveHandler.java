/*
 * Installed as the host's connection listener for each joined player. When that player's
 * connection ends it tells the other players with message 322, frees the player's slot and closes
 * the connection.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

import org.json.JSONObject;

class LeaveHandler implements PageItemListener {
    final LobbyScreen lobby;

    LeaveHandler(LobbyScreen screen) {
        lobby = screen;
    }

    @Override
    public void onItem(PageItem item) {
        // Tell all other players that the current player left the room
        try {
            synchronized (lobby.players) {
                // The leaving player's index is sent under "pI", and the leaving player itself is
                // skipped.
                String message = new JSONObject().put("pI", item.index).toString();
                for (Object player : lobby.players) {
                    PageItem oldPlayer = (PageItem) player;
                    if (item != oldPlayer) {
                        oldPlayer.connection.send(322, message);
                    }
                }
            }
        } catch (Exception ex) {
        }
        // The player is removed from the lobby even if the broadcast failed, because the exception
        // is caught above.
        lobby.removePlayer(item.index);
        item.connection.close();
    }
}
