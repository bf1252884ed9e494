/*
 * Handles a mark message the same way as PlayerMarkHandler. A "pI" equal to the local id sets
 * endTime 0.5 past gameTime and raises both end flags. Otherwise the matching player, if any, gets
 * that rating and is marked connected and ready.
 */
package me.pou.appa.game.waterhop;

import org.json.JSONObject;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.io.MessageListener;

class PlayerMarkHandlerAlt implements MessageListener {
    final WaterHopGameView view;

    PlayerMarkHandlerAlt(WaterHopGameView view) {
        this.view = view;
    }

    @Override
    public void onMessage(PageItem player, JSONObject result) {
        int playerId = result.optInt("pI");

        if (playerId == view.playerId) {
            view.endTime = view.gameTime + 0.5;
            view.endPending = view.finished = true;
        } else {
            WaterHopPlayer mark = (WaterHopPlayer) view.findPlayerById(playerId);

            // An id with no matching player changes nothing.
            if (mark != null) {
                mark.rating = view.gameTime + 0.5;
                mark.connected = true;
                mark.ready = true;
            }
        }
    }
}
