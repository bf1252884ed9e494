/*
 * Posted action that zeroes the join screen's refresh time, so both icons refresh on the next
 * update.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.ui.listener.ActionListener;

class PingTimeoutHandler implements ActionListener {

    final JoinScreen screen;

    PingTimeoutHandler(JoinScreen screen) {
        this.screen = screen;
    }

    @Override
    public void execute() {
        screen.nextRefreshTime = 0;
    }
}
