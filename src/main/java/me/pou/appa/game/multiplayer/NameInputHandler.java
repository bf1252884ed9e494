/*
 * Input check that hands the entered text to the lobby's setPassword, restarts its animation and
 * accepts every input by returning true.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.ui.listener.StringPredicate;

class NameInputHandler implements StringPredicate {

    final LobbyScreen owner;

    NameInputHandler(LobbyScreen lobby) {
        owner = lobby;
    }

    @Override
    public boolean test(String text) {
        owner.setPassword(text);
        owner.animTime = 0;
        return true;
    }
}
