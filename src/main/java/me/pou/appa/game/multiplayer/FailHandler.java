/*
 * Handles a lost link to the host: shows the lose-connection message naming the host, closes the
 * host connection and leaves the lobby for the screen the game rules build.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.R;
import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class FailHandler implements MessageListener {

    final LobbyScreen owner;

    FailHandler(LobbyScreen lobby) {
        owner = lobby;
    }

    @Override
    public void onMessage(PageItem source, JSONObject data) {
        // String.replace swaps every '#' in the text for the host's label, so the message may name
        // it more than once.
        owner.app.showDialog("", owner.app.getString(R.string.error_lose_connection).replace("#", owner.host.label));
        owner.host.connection.close();
        owner.view.setScreen(owner.game.rules.createScreen(owner.app, owner.state, owner.view, owner.game.settings, null));
    }
}
