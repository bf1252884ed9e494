/*
 * Stores the incoming value under key l as the sending item's zoom, then replies on that item's
 * connection with message 222 and an empty JSON body.
 */
package me.pou.appa.game;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class ValueSyncHandler implements MessageListener {
    final GameView view;

    ValueSyncHandler(GameView view) {
        this.view = view;
    }

    @Override
    public void onMessage(PageItem item, JSONObject json) {
        // If the key is missing, optDouble returns NaN, and that NaN is stored as is.
        item.zoom = (float) json.optDouble("l");
        item.connection.send(222, "{}");
    }
}
