/*
 * Starts a Bluetooth join: shows the loading state, then asks the receiver manager to connect to
 * the card's device for its game, with separate success and failure handlers.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.ui.listener.ActionListener;

class BluetoothConnectAction implements ActionListener {

    final BluetoothItem item;

    BluetoothConnectAction(BluetoothItem item) {
        this.item = item;
    }

    @Override
    public void execute() {
        item.app.setLoading(true);
        item.app.receiverManager.connect(item.deviceName, item.owner, new BluetoothSelectHandler(this), new BluetoothFailHandler(this));
    }
}
