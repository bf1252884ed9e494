/*
 * Routes each incoming message's JSON body to the game view's applyResult, without looking at
 * which page item sent it.
 */
package me.pou.appa.game;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class DataHandler implements MessageListener {
    final GameView view;

    DataHandler(GameView view) {
        this.view = view;
    }

    @Override
    public void onMessage(PageItem item, JSONObject json) {
        this.view.applyResult(json);
    }
}
