/*
 * Ends the current round on the view whenever any message arrives, ignoring its sender and
 * content.
 */
package me.pou.appa.game;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class RefreshHandler implements MessageListener {
    final GameView view;

    RefreshHandler(GameView view) {
        this.view = view;
    }

    @Override
    public void onMessage(PageItem item, JSONObject json) {
        this.view.onRoundEnd();
    }
}
