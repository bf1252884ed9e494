/*
 * Gate that tryBuy hands to the external purchase flow. isAllowed both answers and acts. It
 * refuses when the Thing is movable and already owned. Otherwise it calls setPauseUntil(1500),
 * plays the spend sound, adds a secondary unit through finish, runs the caller's callback and
 * returns true.
 */
package me.pou.appa.creature;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.billing.PurchaseGate;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.listener.ActionListener;

class PurchaseCallback implements PurchaseGate {
    final PurchaseItem item;
    private final App app;
    private final PetState shop;
    private final AppView view;
    private final ActionListener callback;

    PurchaseCallback(PurchaseItem parent, App game, PetState state, AppView view, ActionListener callback) {
        this.item = parent;
        this.app = game;
        this.shop = state;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public boolean isAllowed() {
        boolean allowed = true;
        if (this.item.context.isMovable() && this.item.isOwned()) {
            allowed = false;
        } else {
            App.setPauseUntil(1500L);
            this.app.soundManager.play(Sounds.SPEND);
            this.item.finish(this.app, this.shop, this.view, true);
            this.callback.execute();
        }
        return allowed;
    }
}
