/*
 * Handles a closed multiplayer connection by telling the user with a dialog, then rebuilding the
 * game screen from gameView.config and going back to normal single-device play.
 */
package me.pou.appa.game;

import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

class RematchListener implements PageItemListener {
    final GameView gameView;
    private final AppView appView;

    RematchListener(GameView ownerView, AppView parentView) {
        this.gameView = ownerView;
        this.appView = parentView;
    }

    @Override
    public void onItem(PageItem item) {
        /**
         * The connection was closed: show a notice
         */
        gameView.app.showDialog("", gameView.app.getString(R.string.cancel_multiplayer));
        /**
         * Reopen the game screen
         */
        gameView.setScreen(gameView.config.createScreen(gameView.app, gameView.gameState, appView, gameView.session, null));
        // Cleared after the screen is replaced, so a start that was waiting is dropped and music
        // resumes only once the new screen is in place.
        gameView.pendingStart = false;
        gameView.app.musicManager.resume();
    }
}
