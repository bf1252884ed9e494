/*
 * Forwards each incoming message's JSON to the view's applyRoundData, without looking at which
 * page item sent it.
 */
package me.pou.appa.game;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class ParamHandler implements MessageListener {
    final GameView view;

    ParamHandler(GameView view) {
        this.view = view;
    }

    @Override
    public void onMessage(PageItem item, JSONObject json) {
        this.view.applyRoundData(json);
    }
}
