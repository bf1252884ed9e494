/*
 * Called when a wifi link to a host is made: asks LobbyScreen.joinRoom to enter its room for the
 * card's game, with ready and error handlers that both keep the device.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.game.multiplayer.LobbyScreen;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

class WifiConnectHandler implements PageItemListener {

    final WifiDeviceItem parent;

    WifiConnectHandler(WifiDeviceItem parent) {
        this.parent = parent;
    }

    @Override
    public void onItem(PageItem item) {
        LobbyScreen.joinRoom(item, parent.game, new WifiPairedHandler(this, item), new WifiErrorHandler(this, item));
    }
}
