/*
 * Answers a request by building a result from its JSON through the view and sending it back as
 * message 352 on the requesting item's own connection.
 */
package me.pou.appa.game;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class ProfileRequestHandler implements MessageListener {
    final GameView view;

    ProfileRequestHandler(GameView view) {
        this.view = view;
    }

    @Override
    public void onMessage(PageItem item, JSONObject json) {
        String response = this.view.buildResult(json).toString();
        item.connection.send(352, response);
    }
}
