/*
 * Forwards each message to the view's onObstacleEvent, casting the sending item to SkyHopObstacle,
 * but only while no overlay screen is open.
 */
package me.pou.appa.game.skyhop;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class ObjectEventListener implements MessageListener {
    final SkyHopGameView gameView;

    ObjectEventListener(SkyHopGameView view) {
        gameView = view;
    }

    @Override
    public void onMessage(PageItem source, JSONObject message) {
        if (gameView.currentScreen == null) {
            gameView.onObstacleEvent((SkyHopObstacle) source, message);
        }
    }
}
