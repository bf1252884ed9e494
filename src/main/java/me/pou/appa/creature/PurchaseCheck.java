/*
 * Purchase gate that Upgrade.purchase passes to app.startPurchaseFlow for upgrades whose coin cost
 * is negative. isAllowed refuses while the upgrade is consumable and a balance remains. Otherwise
 * it pauses the app for 1500, plays the purchase sound, records the purchase through
 * finishPurchase, runs the follow-up action and returns true.
 */
package me.pou.appa.creature;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.billing.PurchaseGate;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;

class PurchaseCheck implements PurchaseGate {
        final Upgrade upgrade;
        private final App app;
        private final AppView view;
        private final PetState game;
        private final Action2 action;

        PurchaseCheck(Upgrade upgrade, App app, PetState state, AppView view, Action2 action) {
            this.upgrade = upgrade;
            this.app = app;
            this.game = state;
            this.view = view;
            this.action = action;
        }

        @Override
        public boolean isAllowed() {
            if (upgrade.isConsumable() && upgrade.getBalance() > 0) {
                return false;
            }

            App.setPauseUntil(1500);
            app.soundManager.play(Sounds.purchase);
            upgrade.finishPurchase(app, game, view, true);
            action.run();
            return true;
        }
    }
