/*
 * Keeps a carousel of room handles in step with the food store: rebuild clears it and wraps each
 * store item in a RoomHandle, so a use count changes in the list only after the next rebuild.
 */
package me.pou.appa.room.bath;

import java.util.Iterator;

import me.pou.appa.creature.CounterPurchase;
import me.pou.appa.food.FoodManager;
import me.pou.appa.room.RoomCarousel;
import me.pou.appa.room.RoomHandle;

/**
 * The foods the player owns, one handle each, that the kitchen counter steps through. The handles
 * are made from the food store, so their use counts are read when the list is rebuilt.
 */
public class BathItems extends RoomCarousel {
    private FoodManager store;

    public BathItems(FoodManager store) {
        this.store = store;
    }

    /**
     * Refills the list with every owned food of the store, in ascending id order; the first one
     * becomes current.
     */
    public void rebuild() {
        // Clearing first keeps a repeated rebuild from adding every food twice.
        clear();

        // Every store item must be a CounterPurchase, or the cast throws ClassCastException.
        Iterator iterator = store.getItems().iterator();
        while (iterator.hasNext()) {
            add(new RoomHandle((CounterPurchase) iterator.next()));
        }
    }
}
