package me.pou.appa.game.multiplayer;

import me.pou.appa.ui.listener.BooleanListener;

/**
 * Dialog callback that makes this device discoverable over Bluetooth only when the user confirms.
 */
class ConfirmStopHandler implements BooleanListener {

    final LobbyScreen owner;

    ConfirmStopHandler(LobbyScreen lobby) {
        owner = lobby;
    }

    @Override
    public void onChanged(boolean value) {
        // A false answer (cancel) leaves the device hidden.
        if (value) {
            owner.app.receiverManager.makeDiscoverable();
        }
    }
}
