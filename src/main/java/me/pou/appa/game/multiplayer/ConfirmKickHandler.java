/*
 * Dialog callback that disconnects the player held by a lobby slot once the host confirms the
 * kick; a cancel leaves the player in the lobby.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.ui.listener.BooleanListener;

class ConfirmKickHandler implements BooleanListener {

    final PlayerSlot slot;

    private final LobbyScreen owner;

    ConfirmKickHandler(PlayerSlot slot, LobbyScreen lobby) {
        this.slot = slot;
        owner = lobby;
    }

    @Override
    public void onChanged(boolean value) {
        if (value) {
            owner.disconnectPlayer(slot.player);
        }
    }
}
