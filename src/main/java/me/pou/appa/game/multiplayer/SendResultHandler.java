/*
 * Callback that passes every item it receives straight to the lobby's sendGameInfo, with no
 * filtering.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

class SendResultHandler implements PageItemListener {

    final LobbyScreen owner;

    SendResultHandler(LobbyScreen lobby) {
        owner = lobby;
    }

    @Override
    public void onItem(PageItem item) {
        owner.sendGameInfo(item);
    }

}
