/*
 * Action run after the replay section change: it replaces the current view's screen with a new
 * SkateboardMenu built from the result view's app, state, current view and parent.
 */
package me.pou.appa.game.cliffjump;

import me.pou.appa.g.g.boards.SkateboardMenu;
import me.pou.appa.ui.listener.ActionListener;

class ReplayCallback implements ActionListener
{
    final CliffJumpResultView overlay;
    
    ReplayCallback(CliffJumpResultView view)
    {
        overlay = view;
    }
    
    @Override
    public void execute()
    {
        overlay.app.currentView.setScreen(new SkateboardMenu(overlay.app, overlay.state, overlay.app.currentView, overlay.parent));
    }
}
