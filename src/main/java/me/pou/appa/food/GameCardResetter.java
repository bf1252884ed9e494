/*
 * Listener passed to tryBuy. It rewrites the card's count as "x" plus the current balance, even
 * when that balance is 0, and sets the button alpha to 0.
 */
package me.pou.appa.food;

import me.pou.appa.ui.listener.ActionListener;

class GameCardResetter implements ActionListener {
    final GameCard card;

    GameCardResetter(GameCard card) {
        this.card = card;
    }

    @Override
    public void execute() {
        card.countLabel.text = "x" + card.model.balance();
        card.progressBar.setAlpha(0);
    }
}
