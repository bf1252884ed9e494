/*
 * Message listener that passes each message's parameters to the view's applyStartData, whichever
 * player sent it.
 */
package me.pou.appa.game.waterhop;

import org.json.JSONObject;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.io.MessageListener;

class PlayerLeaveHandler implements MessageListener {
    final WaterHopGameView view;

    PlayerLeaveHandler(WaterHopGameView view) {
        this.view = view;
    }

    @Override
    public void onMessage(PageItem pageItem, JSONObject params) {
        view.applyStartData(params);
    }
}
