/*
 * Posted from the Bluetooth icon: if the receiver manager reports enabled, shows a status message;
 * otherwise asks for confirmation, and a yes leads through ConfirmHandler to an icon refresh.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.R;
import me.pou.appa.ui.listener.ActionListener;

class WifiOffHandler implements ActionListener {

    final JoinScreen screen;

    WifiOffHandler(JoinScreen screen) {
        this.screen = screen;
    }

    @Override
    public void execute() {
        if (screen.app.receiverManager.isEnabled()) {
            screen.app.showDialog(null, screen.app.getString(R.string.status_bluetooth_off));
        } else {
            screen.app.showTextDialog(null, screen.app.getString(R.string.status_confirm_bluetooth), new ConfirmHandler(this));
        }
    }
}
