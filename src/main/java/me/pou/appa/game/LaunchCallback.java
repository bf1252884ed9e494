/*
 * Wraps GameSelectMenu.launchGame as an ActionListener so it can be handed to postSectionCallback.
 */
package me.pou.appa.game;

import me.pou.appa.ui.listener.ActionListener;

class LaunchCallback implements ActionListener {
    final GameSelectMenu menu;

    LaunchCallback(GameSelectMenu menu) {
        this.menu = menu;
    }

    @Override
    public void execute() {
        menu.launchGame();
    }
}
