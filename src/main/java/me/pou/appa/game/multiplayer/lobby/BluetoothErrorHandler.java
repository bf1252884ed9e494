/*
 * Handles a rejected room join over Bluetooth: clears the loading state, shows the error text it
 * receives, then closes the connection of the device that was joined.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.ui.listener.StringListener;

class BluetoothErrorHandler implements StringListener {

    final BluetoothSelectHandler parent;

    private final PageItem device;

    BluetoothErrorHandler(BluetoothSelectHandler parent, PageItem device) {
        this.parent = parent;
        this.device = device;
    }

    @Override
    public void onString(String error) {
        parent.parent.item.app.setLoading(false);
        parent.parent.item.app.showDialog(null, error);
        device.connection.close();
    }
}
