/*
 * Message listener that hands each message's parameters straight to the view's applyRemoteHop,
 * ignoring the sending player.
 */
package me.pou.appa.game.waterhop;

import org.json.JSONObject;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.io.MessageListener;

class PlayerUpdateHandler implements MessageListener {
    final WaterHopGameView view;

    PlayerUpdateHandler(WaterHopGameView view) {
        this.view = view;
    }

    @Override
    public void onMessage(PageItem pageItem, JSONObject params) {
        view.applyRemoteHop(params);
    }
}
