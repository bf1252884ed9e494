/*
 * Coin-shop listener that Upgrade.purchase passes to ContinueDialog when coins are short. When a
 * pack is selected it returns to the screen where the purchase started.
 */
package me.pou.appa.creature;

import me.pou.appa.AppView;
import me.pou.appa.store.coins.PackListener;
import me.pou.appa.ui.view.Control;

class UpgradeCallback implements PackListener {
        final Upgrade upgrade;
        private final AppView view;
        private final Control returnScreen;

        UpgradeCallback(Upgrade upgrade, AppView view, Control returnScreen) {
            this.upgrade = upgrade;
            this.view = view;
            this.returnScreen = returnScreen;
        }

        @Override
        public void onPackSelected(int coins) {
            view.setScreen(returnScreen);
        }
    }
