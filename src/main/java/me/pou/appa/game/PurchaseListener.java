/*
 * Reacts to a message about one player, found by the id in pI, which optInt reads as 0 when
 * absent. The f flag decides between closing the session and removing that player.
 */
package me.pou.appa.game;

import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class PurchaseListener implements MessageListener {

    final GameView gameView;
    private final AppView appView;

    PurchaseListener(GameView gameView, AppView view) {
        this.gameView = gameView;
        this.appView = view;
    }

    @Override
    public void onMessage(PageItem connection, JSONObject json) {

        int playerId = json.optInt("pI");
        PageItem action = gameView.findPlayerById(playerId);

        // With f set, a known player is named in the abandon dialog. Even when the player is
        // unknown, the connection closes, a new screen replaces the game, pendingStart clears and
        // music resumes.
        if(json.optBoolean("f")) {

            if(action != null) {
                gameView.app.showDialog("", gameView.app.getString(R.string.player_abandon).replace("#", action.label));
            }

            connection.connection.close();
            gameView.setScreen(gameView.config.createScreen(gameView.app, gameView.gameState, appView, gameView.session, null));
            gameView.pendingStart = false;
            gameView.app.musicManager.resume();
        }

        else if(action != null) {
            // Without f, only a known player reaches onPlayerLeave; an unknown id is ignored.
            gameView.onPlayerLeave(action);
        }
    }
}
