/*
 * Called once a Bluetooth link is up: asks LobbyScreen.joinRoom to enter that device's room for
 * the card's game, with handlers for a ready room and for an error, both holding the device.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.game.multiplayer.LobbyScreen;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

class BluetoothSelectHandler implements PageItemListener {

    final BluetoothConnectAction parent;

    BluetoothSelectHandler(BluetoothConnectAction parent) {
        this.parent = parent;
    }

    @Override
    public void onItem(PageItem item) {
        LobbyScreen.joinRoom(item, parent.item.owner, new BluetoothPairedHandler(this, item), new BluetoothErrorHandler(this, item));
    }
}
