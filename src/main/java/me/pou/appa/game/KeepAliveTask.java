/*
 * Timer task that, while the view still has a start pending, broadcasts an empty message to the
 * players and ends the round.
 */
package me.pou.appa.game;

import java.util.TimerTask;

class KeepAliveTask extends TimerTask {
    final GameView view;

    KeepAliveTask(GameView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (this.view.pendingStart) {
            this.view.broadcastToPlayers(342, "{}");
            this.view.onRoundEnd();
        }
    }
}
