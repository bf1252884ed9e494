/*
 * Action handed to handleApiError when the top scores request fails; running it calls
 * client.loadLeaderboard again with the same game, period and callback.
 */
package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

class TopScoresRetry implements ActionListener {
    final TopScoresTask task;
    private final int game;
    private final String period;
    private final ListCallback callback;

    TopScoresRetry(TopScoresTask task, int game, String period, ListCallback callback) {
        this.task = task;
        this.game = game;
        this.period = period;
        this.callback = callback;
    }

    @Override
    public void execute() {
        task.client.loadLeaderboard(game, period, callback);
    }
}
