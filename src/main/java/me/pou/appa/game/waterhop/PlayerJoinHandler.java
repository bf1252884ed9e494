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
        // Directions are ignored while a screen is shown over the game.
        if (view.currentScreen == null)
            view.storeRemoteState((WaterHopPlayer) pageItem, params);
    }
}
