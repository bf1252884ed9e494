/*
 * On confirm, posts a ResetDoneHandler through the receiver manager, which restarts hosting and
 * sets the Bluetooth preference; a cancel posts nothing.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.ui.listener.BooleanListener;

class ConfirmSwitchHandler implements BooleanListener {

    final LobbyScreen owner;

    ConfirmSwitchHandler(LobbyScreen lobby) {
        owner = lobby;
    }

    @Override
    public void onChanged(boolean value) {
        if (value) {
            owner.app.receiverManager.post(new ResetDoneHandler(this));
        }
    }
}
