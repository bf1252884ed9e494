/*
 * Tracks a CounterPurchase through a weak reference with a use count taken from its balance;
 * consumeUse decrements it and reports exhaustion, e.g. 1 becomes 0 and returns true.
 */
package me.pou.appa.room;

import java.lang.ref.WeakReference;

import me.pou.appa.creature.CounterPurchase;

public class RoomHandle {
    public WeakReference roomRef;
    public int uses;

    public RoomHandle(CounterPurchase purchase) {
        this.roomRef = new WeakReference(purchase);
        this.uses = purchase.balance();
    }

    public boolean consumeUse() {
        this.uses--;
        return this.uses <= 0;
    }
}
