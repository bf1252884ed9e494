/*
 * Starts a replay game on the view from the incoming JSON, passing the view's own game, local
 * player and player list.
 */
package me.pou.appa.game;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class StateHandler implements MessageListener {
    final GameView view;

    StateHandler(GameView view) {
        this.view = view;
    }

    @Override
    public void onMessage(PageItem item, JSONObject json) {
        this.view.startReplayGame(this.view.game, this.view.localPlayer, this.view.playerList, json);
    }
}
