/*
 * When the start message arrives, hands the lobby's game, host, player list and the message data
 * to the view's startReplayGame; the cast requires the lobby's view to be a GameView.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.game.GameView;
import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class ShowGameHandler implements MessageListener {

    final LobbyScreen owner;

    ShowGameHandler(LobbyScreen lobby) {
        owner = lobby;
    }

    @Override
    public void onMessage(PageItem source, JSONObject data) {
        ((GameView) owner.view).startReplayGame(owner.game, owner.host, owner.players, data);
    }
}
