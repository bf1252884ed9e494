/*
 * Handles a rejected room join over wifi: clears the loading state, shows the error text it
 * receives, then closes the connection of the device that was joined.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.ui.listener.StringListener;

class WifiErrorHandler implements StringListener {

    final WifiConnectHandler parent;

    private final PageItem device;

    WifiErrorHandler(WifiConnectHandler parent, PageItem device) {
        this.parent = parent;
        this.device = device;
    }

    @Override
    public void onString(String error) {
        parent.parent.app.setLoading(false);
        parent.parent.app.showDialog(null, error);
        device.connection.close();
    }
}
