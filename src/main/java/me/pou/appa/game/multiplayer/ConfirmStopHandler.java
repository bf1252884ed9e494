package me.pou.appa.game.multiplayer;

import me.pou.appa.ui.listener.BooleanListener;

/**
 * Dialog callback that stops the receiver manager only when the user confirms.
 */
class ConfirmStopHandler implements BooleanListener {

    final LobbyScreen owner;

    ConfirmStopHandler(LobbyScreen lobby) {
        owner = lobby;
    }

    @Override
    public void onChanged(boolean value) {
        // A false answer (cancel) leaves the current session running.
        if (value) {
            owner.app.receiverManager.stop();
        }
    }
}
