package me.pou.appa.hat;

import me.pou.appa.character.Avatar;
import me.pou.appa.creature.PurchaseState;

// Extended context holding the store node reference alongside the parent for hats.
public class HatContext extends PurchaseState {

    /**
     * Shared by every hat screen and dialog opened from one shop button.
     */
    public HatStore store;

    public HatContext(HatStore store, Avatar owner) {
        super(owner);
        this.store = store;
    }
}
