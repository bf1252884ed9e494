/*
 * When a page item is chosen, tells the other players which index was picked, shows a dialog
 * naming the item and opens the screen made by the view's config. It then clears the view's
 * pending start, stops the music and broadcasts an empty message to all players.
 */
package me.pou.appa.game;

import me.pou.appa.AppView;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

import org.json.JSONObject;

class GameStartCallback implements PageItemListener {
    final GameView view;
    private final AppView returnView;

    GameStartCallback(GameView view, AppView returnView) {
        this.view = view;
        this.returnView = returnView;
    }

    @Override
    public void onItem(PageItem item) {
        // A failure while building or sending this broadcast is swallowed, so the dialog, the
        // screen switch and the later steps still run.
        try {
            JSONObject params = new JSONObject();
            params.put("pI", item.index);
            params.put("f", true);
            this.view.broadcastExcept(322, params.toString(), item);
        } catch (Exception e) {
        }
        this.view.app.showDialog("", this.view.app.getString(2131231415).replace("#", item.label));
        this.view.setScreen(this.view.config.createScreen(this.view.app, this.view.gameState, this.returnView, this.view.session, null));
        // Clearing this stops KeepAliveTask from broadcasting and ending the round.
        this.view.pendingStart = false;
        this.view.app.musicManager.stop();
        this.view.broadcastToPlayers(321, "{}");
    }
}
