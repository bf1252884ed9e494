/*
 * Handles its message in the same way as PlayerPositionListener. A matching "pI" sets the local
 * moveTime 0.5 past gameTime and raises both move flags. Otherwise the found player's rating
 * becomes that value and it is flagged connected and ready.
 */
package me.pou.appa.game.skyhop;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class PlayerPositionSyncListener implements MessageListener {
    final SkyHopGameView gameView;

    PlayerPositionSyncListener(SkyHopGameView view) {
        gameView = view;
    }

    @Override
    public void onMessage(PageItem source, JSONObject message) {
        // Unknown ids leave findPlayerById returning null, so nothing changes for them.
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
