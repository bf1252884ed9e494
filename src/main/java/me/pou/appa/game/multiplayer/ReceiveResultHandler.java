/*
 * Forwards each item reported by hosting to the lobby's sendGameInfo, reaching that lobby through
 * the ReceiveHandler that created it.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

class ReceiveResultHandler implements PageItemListener {

    final ReceiveHandler owner;

    ReceiveResultHandler(ReceiveHandler handler) {
        owner = handler;
    }

    @Override
    public void onItem(PageItem item) {
        owner.owner.sendGameInfo(item);
    }
}
