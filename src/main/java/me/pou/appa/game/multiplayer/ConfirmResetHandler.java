/*
 * On a confirmed reset, stops the lobby's receiver manager, clears the Bluetooth preference and
 * restarts the lobby animation from zero; a cancel changes nothing.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.ui.listener.BooleanListener;

class ConfirmResetHandler implements BooleanListener {

    final LobbyScreen owner;

    ConfirmResetHandler(LobbyScreen lobby) {
        owner = lobby;
    }

    @Override
    public void onChanged(boolean value) {
        if (value) {
            owner.app.receiverManager.stop();
            owner.app.bluetoothPreferred = false;
            owner.animTime = 0;
        }
    }
}
