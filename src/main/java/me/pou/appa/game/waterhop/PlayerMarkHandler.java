/*
 * Handles a mark message for one player id. For the local player it schedules the game end; for
 * another known player it stamps a rating and marks that player connected and ready.
 */
package me.pou.appa.game.waterhop;

import org.json.JSONObject;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.io.MessageListener;

class PlayerMarkHandler implements MessageListener {
    final WaterHopGameView view;

    PlayerMarkHandler(WaterHopGameView view) {
        this.view = view;
    }

    @Override
    public void onMessage(PageItem pageItem, JSONObject params) {
        // optInt yields 0 when "pI" is missing or not a number.
        int playerId = params.optInt("pI");

        if (playerId == view.playerId) {
            // endTime here and a remote player's rating below are both set 0.5 past the current
            // gameTime.
            view.endTime = view.gameTime + 0.5;
            view.endPending = view.finished = true;
        } else {
            WaterHopPlayer player = (WaterHopPlayer) view.findPlayerById(playerId);

            // An id that matches no player is ignored.
            if (player != null) {
                player.rating = view.gameTime + 0.5;
                player.connected = true;
                player.ready = true;
            }
        }
    }
}
