/*
 * Keeps the join list in step with wifi broadcast answers: each peer reported either renames the
 * card already showing its address or gets a new card appended to the screen.
 */
package me.pou.appa.game.multiplayer.lobby;

import java.net.InetAddress;

import me.pou.appa.login.lan.PeerListener;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

class WifiDeviceListener implements PeerListener {

    final JoinScreen screen;

    /**
     * List passed as the parent of every new card.
     */
    private final ScrollList app;

    WifiDeviceListener(JoinScreen screen, ScrollList app) {
        this.screen = screen;
        this.app = app;
    }

    @Override
    public void onPeerFound(InetAddress address, String name) {
        WifiDeviceItem item = null;
        for (Object i : screen.items) {
            // InetAddress.equals compares the addresses, so a host that answers every 2 s keeps a
            // single card whose caption follows its latest name.
            if (i instanceof WifiDeviceItem && ((WifiDeviceItem) i).address.equals(address)) {
                item = (WifiDeviceItem) i;
                break;
            }
        }
        if (item != null) {
            item.setText(name);
        } else {
            screen.addItem(new WifiDeviceItem(app, screen.game, address, name));
        }
    }
}
