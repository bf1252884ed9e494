/*
 * Passes a loaded user straight to the wrapped callback; GamePanel.sendChallenge wraps its
 * listeners in this before handing them to the session's requireUser.
 */
package me.pou.appa.game;

import me.pou.appa.api.model.ApiState;
import me.pou.appa.api.model.UserLoadedListener;

class DelegatingListener implements UserLoadedListener {
    final GamePanel panel;
    private final UserLoadedListener callback;

    DelegatingListener(GamePanel panel, UserLoadedListener callback) {
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public void onUserLoaded(ApiState user) {
        this.callback.onUserLoaded(user);
    }
}
