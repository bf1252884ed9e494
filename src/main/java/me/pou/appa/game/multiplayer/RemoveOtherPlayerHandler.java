/*
 * Message callback that removes the lobby player identified by the message's pI value; when the
 * key is missing, optInt passes 0 instead.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class RemoveOtherPlayerHandler implements MessageListener {

    final LobbyScreen owner;

    RemoveOtherPlayerHandler(LobbyScreen lobby) {
        owner = lobby;
    }

    @Override
    public void onMessage(PageItem source, JSONObject data) {
        owner.removePlayer(data.optInt("pI"));
    }
}
