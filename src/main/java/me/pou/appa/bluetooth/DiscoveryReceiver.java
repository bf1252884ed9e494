/*
 * Handles discovery broadcasts. For each device found, it adds the device to the controller's
 * foundDevices if the address is new, then reports the address and name to the listener set by
 * discover.
 */
package me.pou.appa.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

class DiscoveryReceiver extends BroadcastReceiver {
    final BluetoothController controller;

    DiscoveryReceiver(BluetoothController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Broadcasts that arrive before discover has set a listener are ignored, so those devices
        // are not recorded either.
        if (!BluetoothDevice.ACTION_FOUND.equals(action) ||
                controller.foundDevices == null ||
                controller.deviceListener == null) {
            return;
        }

        BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        boolean isFound = false;

        for (Iterator i = controller.foundDevices.iterator(); i.hasNext();) {
            if (((BluetoothDevice)i.next()).getAddress().equals(device.getAddress())) {
                isFound = true;
            }
        }

        if (!isFound) {
            controller.foundDevices.add(device);
        }

        // The listener is called on every broadcast, including repeats of an address already in
        // the list.
        controller.deviceListener.onDeviceFound(device.getAddress(), device.getName());
    }
}
