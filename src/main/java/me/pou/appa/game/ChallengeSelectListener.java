/*
 * Receives one page of game list items and replaces the panel's current screen with a
 * GameListScreen built from the panel's app, state, view and game plus those items.
 */
package me.pou.appa.game;

import java.util.ArrayList;

import me.pou.appa.game.lobby.GameListScreen;
import me.pou.appa.game.lobby.ItemSelectCallback;
import me.pou.appa.ui.view.Control;

class ChallengeSelectListener implements ItemSelectCallback {
    final ChallengeListener listener;
    private final Control control;

    ChallengeSelectListener(ChallengeListener listener, Control control) {
        this.listener = listener;
        this.control = control;
    }

    /**
     * Only the items reach the new screen; the page number, page count and total are not used.
     */
    @Override
    public void onItemsSelected(ArrayList items, int page, int pageCount, int total) {
        this.listener.panel.view.setScreen(new GameListScreen(this.listener.panel.app, this.listener.panel.state, this.listener.panel.view, this.control, this.listener.panel.game, items));
    }
}
