/*
 * Handles a network message by ending the session. It ignores the payload, shows the
 * connected-to-game dialog and closes the connection. It then replaces the game screen with a
 * fresh one from the config, clears pendingStart and resumes music.
 */
package me.pou.appa.game;

import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class ClearListener implements MessageListener {

    final GameView gameView;
    private final AppView appView;

    ClearListener(GameView gameView, AppView view) {
        this.gameView = gameView;
        this.appView = view;
    }

    @Override
    public void onMessage(PageItem connection, JSONObject json) {

        gameView.app.showDialog("", gameView.app.getString(R.string.connected_to_game));
        connection.connection.close();
        gameView.setScreen(gameView.config.createScreen(gameView.app, gameView.gameState, appView, gameView.session, null));
        gameView.pendingStart = false;
        gameView.app.musicManager.resume();
    }
}
