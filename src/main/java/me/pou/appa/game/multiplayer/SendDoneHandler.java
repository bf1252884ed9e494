/*
 * Passes each hosting result to the lobby's sendGameInfo, walking up through ResetDoneHandler and
 * ConfirmSwitchHandler to reach that lobby.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

class SendDoneHandler implements PageItemListener {

    final ResetDoneHandler owner;

    SendDoneHandler(ResetDoneHandler parent) {
        owner = parent;
    }

    @Override
    public void onItem(PageItem item) {
        owner.owner.owner.sendGameInfo(item);
    }
}
