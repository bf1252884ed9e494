/*
 * When a connection attempt fails, tells the user the connection could not be made and replaces
 * the lobby with the screen the game's rules build from the lobby's app, state, view and settings.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.R;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

class ErrorHandler implements PageItemListener {

    final LobbyScreen owner;

    ErrorHandler(LobbyScreen lobby) {
        owner = lobby;
    }

    @Override
    public void onItem(PageItem item) {
        owner.app.showDialog("", owner.app.getString(R.string.error_unable_connection));
        owner.view.setScreen(owner.game.rules.createScreen(owner.app, owner.state, owner.view, owner.game.settings, null));
    }
}
