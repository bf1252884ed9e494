/*
 * After a user is loaded, queues a FightStartAction on the session through runWhenReady; that
 * action later swaps the panel's screen for a leaderboard period view.
 */
package me.pou.appa.game;

import me.pou.appa.api.model.ApiState;
import me.pou.appa.api.model.UserLoadedListener;
import me.pou.appa.ui.view.Control;

class FightListener implements UserLoadedListener {
    final GamePanel panel;
    private final Control control;

    FightListener(GamePanel panel, Control control) {
        this.panel = panel;
        this.control = control;
    }

    @Override
    public void onUserLoaded(ApiState user) {
        this.panel.app.session.runWhenReady(new FightStartAction(this, this.control));
    }
}
