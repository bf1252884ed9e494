/*
 * On a confirmed prompt, posts a ConnectAction through the receiver manager, which forces the join
 * screen's icons to refresh on its next update.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.ui.listener.BooleanListener;

class ConfirmHandler implements BooleanListener {

    final WifiOffHandler parent;

    ConfirmHandler(WifiOffHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onChanged(boolean value) {
        if (value) {
            parent.screen.app.receiverManager.post(new ConnectAction(this));
        }
    }
}
