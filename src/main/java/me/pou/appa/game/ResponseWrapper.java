/*
 * Adapts a PageItemListener to message handling: on any message it passes the sending item to the
 * listener, then closes that item's connection. Because the close comes after the callback, the
 * listener can still use the connection.
 */
package me.pou.appa.game;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

import org.json.JSONObject;

class ResponseWrapper implements MessageListener {
    final GameView view;
    private final PageItemListener listener;

    ResponseWrapper(GameView view, PageItemListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onMessage(PageItem item, JSONObject json) {
        this.listener.onItem(item);
        item.connection.close();
    }
}
