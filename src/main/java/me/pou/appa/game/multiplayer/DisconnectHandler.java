/*
 * Runs on a joined client when the host sends message 323 to remove it from the room: it shows a
 * notice, closes the link to the host and rebuilds the game screen.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.R;
import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class DisconnectHandler implements MessageListener {
    final LobbyScreen lobby;

    DisconnectHandler(LobbyScreen screen) {
        lobby = screen;
    }

    @Override
    public void onMessage(PageItem player, JSONObject data) {
        // The host removed this player from the room
        lobby.app.showDialog("", lobby.app.getString(R.string.multiplayer_expired));
        // The connection is closed before the screen is replaced, so no more host messages reach
        // this lobby.
        lobby.host.connection.close();
        // Return to the game screen
        lobby.view.setScreen(lobby.game.rules.createScreen(lobby.app, lobby.state, lobby.view, lobby.game.settings, null));
    }
}
