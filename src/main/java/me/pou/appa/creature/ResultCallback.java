/*
 * Coin-shop listener created by ResultDialog that checks the dialog's item again after a pack is
 * chosen. If the item is already unlocked it clears the screen; if the player now has the fixed
 * price in coins it claims the reward; otherwise it shows returnScreen.
 */
package me.pou.appa.creature;

import me.pou.appa.store.coins.PackListener;
import me.pou.appa.ui.view.Control;

class ResultCallback implements PackListener {
        final ResultDialog dialog;
        private final Control returnScreen;

        ResultCallback(ResultDialog dialog, Control returnScreen) {
            this.dialog = dialog;
            this.returnScreen = returnScreen;
        }

        @Override
        public void onPackSelected(int index) {
            if (!dialog.stage.item.locked) {
                this.dialog.view.clearScreen();
            } else if (this.dialog.state.coins.getAmount() >= Upgrade.getVersion()) {
                this.dialog.claimReward();
            } else {
                this.dialog.view.setScreen(returnScreen);
            }
        }
    }
