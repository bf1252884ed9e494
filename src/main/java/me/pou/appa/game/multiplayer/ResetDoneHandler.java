/*
 * Restarts hosting after a confirmed switch: stops the receiver manager, hosts the game again with
 * SendDoneHandler reporting joiners, resets the lobby animation and then marks Bluetooth as
 * preferred.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.ui.listener.ActionListener;

class ResetDoneHandler implements ActionListener {

    final ConfirmSwitchHandler owner;

    ResetDoneHandler(ConfirmSwitchHandler handler) {
        owner = handler;
    }

    @Override
    public void execute() {
        owner.owner.app.receiverManager.stop();
        owner.owner.app.receiverManager.host(owner.owner.game, new SendDoneHandler(this));
        owner.owner.animTime = 0;
        owner.owner.app.bluetoothPreferred = true;
    }
}
