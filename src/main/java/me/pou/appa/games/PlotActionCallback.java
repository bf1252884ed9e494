/*
 * Deferred action that, once the posted section callback runs, opens the game's screen on the
 * app's current view, using the tapped button's state and plot.
 */
package me.pou.appa.games;

import me.pou.appa.ui.listener.ActionListener;

class PlotActionCallback implements ActionListener
{
    final PlotButton button;
    private final GameType type;
    
    PlotActionCallback(final PlotButton plotButton, final GameType type) {
        super();
        this.button = plotButton;
        this.type = type;
    }
    
    @Override
    public void execute() {
        this.button.app.currentView.setScreen(this.type.createScreen(this.button.app, this.button.state, this.button.app.currentView, this.button.plot, null));
    }
}
