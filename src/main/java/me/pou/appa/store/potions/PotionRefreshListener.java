/*
 * Action that reruns refresh on its PotionButton after the unlock dialog, so the button text, icon
 * and price match the potion's new lock state.
 */
package me.pou.appa.store.potions;

import me.pou.appa.creature.Action;

class PotionRefreshListener implements Action {
    final PotionButton owner;

    PotionRefreshListener(PotionButton owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
