/*
 * Runs when a Bluetooth connection cannot be made: clears the loading state and shows the
 * connection error message.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.R;
import me.pou.appa.ui.listener.ActionListener;

class BluetoothFailHandler implements ActionListener {

    final BluetoothConnectAction parent;

    BluetoothFailHandler(BluetoothConnectAction parent) {
        this.parent = parent;
    }

    @Override
    public void execute() {
        parent.item.app.setLoading(false);
        String err = parent.item.app.getString(R.string.error_bluetooth_connection);
        // For a device the receiver manager reports as already paired, an extra hint is appended
        // after a space.
        if (parent.item.app.receiverManager.isPaired(parent.item.deviceName)) {
            err += " " + parent.item.app.getString(R.string.error_bluetooth_paired);
        }
        parent.item.app.showDialog(null, err);
    }
}
