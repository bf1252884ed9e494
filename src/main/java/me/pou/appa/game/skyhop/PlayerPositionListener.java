/*
 * Reads the player id from "pI". For the local player it sets moveTime to 0.5 past gameTime and
 * raises moveRequested and moveReady. For another known player it sets that player's rating to the
 * same value and marks it connected and ready.
 */
package me.pou.appa.game.skyhop;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class PlayerPositionListener implements MessageListener {
    final SkyHopGameView gameView;

    PlayerPositionListener(SkyHopGameView view) {
        gameView = view;
    }

    @Override
    public void onMessage(PageItem source, JSONObject message) {
        // org.json's optInt yields 0 when "pI" is absent, so such a message is matched against
        // player id 0.
        int playerId = message.optInt("pI");
        if (playerId == gameView.playerId) {
            gameView.moveTime = gameView.gameTime + 0.5;
            gameView.moveRequested = gameView.moveReady = true;
        } else {
            SkyHopObstacle obstacle = (SkyHopObstacle) gameView.findPlayerById(playerId);
            if (obstacle != null) {
                obstacle.rating = gameView.gameTime + 0.5;
                obstacle.connected = obstacle.ready = true;
            }
        }
    }
}
