/*
 * Action2 run after a potion purchase: it rewrites the owning button's count label as "x" plus the
 * new balance and sets the use button's alpha to 0, from which PotionButton.update fades it each
 * frame.
 */
package me.pou.appa.store.potions;

import me.pou.appa.creature.Action2;

class PotionUseListener implements Action2 {
    final PotionButton owner;

    PotionUseListener(PotionButton owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.countLabel.text = "x" + owner.potion.getBalance();
        owner.useButton.setAlpha(0);
    }
}
