/*
 * Restarts hosting: stops the receiver manager, hosts the lobby's game again with a
 * ReceiveResultHandler forwarding each joiner, and resets the lobby animation.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.ui.listener.ActionListener;

class ReceiveHandler implements ActionListener {

    final LobbyScreen owner;

    ReceiveHandler(LobbyScreen lobby) {
        owner = lobby;
    }

    @Override
    public void execute() {
        owner.app.receiverManager.stop();
        owner.app.receiverManager.host(owner.game, new ReceiveResultHandler(this));
        owner.animTime = 0;
    }
}
