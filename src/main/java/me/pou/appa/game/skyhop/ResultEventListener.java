/*
 * Passes each received message straight to the view's showResultEntry, ignoring the sending item
 * and without checking for an open overlay screen.
 */
package me.pou.appa.game.skyhop;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class ResultEventListener implements MessageListener {
    final SkyHopGameView gameView;

    ResultEventListener(SkyHopGameView view) {
        gameView = view;
    }

    @Override
    public void onMessage(PageItem source, JSONObject message) {
        gameView.showResultEntry(message);
    }
}
