/*
 * Runs when a game sessions request fails with an API error and reports an empty list to the
 * ItemSelectCallback with count 0, page 1 and perPage 1, so the caller still gets an answer.
 */
package me.pou.appa.server;

import java.util.ArrayList;

import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.game.lobby.ItemSelectCallback;
import me.pou.appa.ui.listener.ActionListener;

class GameSessionsFallback implements ActionListener {
    final GameSessionsTask task;
    private final ItemSelectCallback callback;

    GameSessionsFallback(GameSessionsTask task, ItemSelectCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void execute() {
        callback.onItemsSelected(new ArrayList<GameItem>(), 0, 1, 1);
    }
}
