/*
 * Listener that runs GameCard.refreshInfo again on its card, redoing the button, icon and info
 * label; it is passed to the unlock dialog.
 */
package me.pou.appa.food;

import me.pou.appa.ui.listener.ActionListener;

class GameCardRefresher implements ActionListener {
    final GameCard card;

    GameCardRefresher(GameCard card) {
        this.card = card;
    }

    @Override
    public void execute() {
        card.refreshInfo();
    }
}
