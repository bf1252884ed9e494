/*
 * Keeps the join list in step with Bluetooth discovery: each device reported either renames the
 * card already showing its address or gets a new card appended to the screen.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.bluetooth.DeviceFoundListener;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

class BluetoothDeviceListener implements DeviceFoundListener {

    final JoinScreen screen;

    /**
     * List passed as the parent of every new card.
     */
    private final ScrollList app;

    BluetoothDeviceListener(JoinScreen screen, ScrollList app) {
        this.screen = screen;
        this.app = app;
    }

    @Override
    public void onDeviceFound(String address, String name) {
        BluetoothItem item = null;
        for (Object i : screen.items) {
            // Matching is by address, held in the card's deviceName, so a device seen again on a
            // later scan only updates its caption instead of adding a duplicate.
            if (i instanceof BluetoothItem && ((BluetoothItem) i).deviceName.equals(address)) {
                item = (BluetoothItem) i;
                break;
            }
        }
        if (item != null) {
            item.setText(name);
        } else {
            screen.addItem(new BluetoothItem(app, screen.game, address, name));
        }
    }
}
