/*
 * Runs when the wifi connection to a host cannot be made: clears the loading state and shows the
 * wifi connection error message.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.R;
import me.pou.appa.ui.listener.ActionListener;

class WifiFailHandler implements ActionListener {

    final WifiDeviceItem parent;

    WifiFailHandler(WifiDeviceItem parent) {
        this.parent = parent;
    }

    @Override
    public void execute() {
        parent.app.setLoading(false);
        parent.app.showDialog(null, parent.app.getString(R.string.error_wifi_connection));
    }
}
