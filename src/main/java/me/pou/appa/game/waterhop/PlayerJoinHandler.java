package me.pou.appa.game.waterhop;

import org.json.JSONObject;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.io.MessageListener;

class PlayerJoinHandler implements MessageListener {
    final WaterHopGameView view;

    PlayerJoinHandler(WaterHopGameView view) {
        this.view = view;
    }

    @Override
    public void onMessage(PageItem pageItem, JSONObject params) {
        // Only the first join is stored; later joins are ignored while a player is set.
        if (view.joinedPlayer == null)
            view.storeRemoteState((WaterHopPlayer) pageItem, params);
    }
}
