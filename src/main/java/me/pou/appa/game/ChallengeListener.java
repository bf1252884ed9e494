/*
 * Once a user is loaded, asks the session for the panel's game list starting at page 1 and passes
 * a ChallengeSelectListener that will open the list screen with the returned items.
 */
package me.pou.appa.game;

import me.pou.appa.api.model.ApiState;
import me.pou.appa.api.model.UserLoadedListener;
import me.pou.appa.ui.view.Control;

class ChallengeListener implements UserLoadedListener {
    final GamePanel panel;
    private final Control control;

    ChallengeListener(GamePanel panel, Control control) {
        this.panel = panel;
        this.control = control;
    }

    @Override
    public void onUserLoaded(ApiState user) {
        this.panel.app.session.loadGameList(this.panel.game, 1, new ChallengeSelectListener(this, this.control));
    }
}
