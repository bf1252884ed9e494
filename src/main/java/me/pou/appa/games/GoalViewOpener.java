/*
 * Callback that GameType.enter gives to postSectionWithCallback for GOAL. It keeps enter's
 * arguments so the game screen can be built when the callback runs.
 */
package me.pou.appa.games;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.listener.ActionListener;

class GoalViewOpener implements ActionListener {
    final GameType type;
    private final App app;
    private final PetState state;
    private final Plot plot;

    GoalViewOpener(GameType type, App app, PetState state, Plot plot) {
        this.type = type;
        this.app = app;
        this.state = state;
        this.plot = plot;
    }

    @Override
    public void execute() {
        // app.currentView is read when execute runs, not when the opener is created, so the screen
        // goes onto the view that is current then.
        app.currentView.setScreen(
                type.createScreen(app, state, app.currentView, plot, null));
    }
}
