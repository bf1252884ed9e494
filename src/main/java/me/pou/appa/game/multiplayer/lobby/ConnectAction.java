/*
 * Zeroes the join screen's refresh time so its next update redraws both status icons.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.ui.listener.ActionListener;

class ConnectAction implements ActionListener {

    final ConfirmHandler parent;

    ConnectAction(ConfirmHandler parent) {
        this.parent = parent;
    }

    @Override
    public void execute() {
        parent.parent.screen.nextRefreshTime = 0;
    }
}
