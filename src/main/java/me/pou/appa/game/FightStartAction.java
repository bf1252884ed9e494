/*
 * When executed, replaces the panel's current screen with a LeaderboardPeriodView built from the
 * panel's app, state, view and game, passing along the control this action was created with.
 */
package me.pou.appa.game;

import me.pou.appa.game.c.LeaderboardPeriodView;
import me.pou.appa.ui.listener.ActionListener;
import me.pou.appa.ui.view.Control;

class FightStartAction implements ActionListener {
    final FightListener listener;
    private final Control control;

    FightStartAction(FightListener listener, Control control) {
        this.listener = listener;
        this.control = control;
    }

    @Override
    public void execute() {
        this.listener.panel.view.setScreen(new LeaderboardPeriodView(this.listener.panel.app, this.listener.panel.state, this.listener.panel.view, this.control, this.listener.panel.game));
    }
}
