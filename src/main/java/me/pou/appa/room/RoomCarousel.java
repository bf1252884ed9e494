/*
 * A list of RoomHandle entries with a cursor, current, that moves forward and back with
 * wrap-around. Every add goes through addIfValid, which skips handles whose roomRef is null and
 * makes the first accepted handle current. Entries are removed once their uses run out, and
 * removeItem moves current on before removing so it never points at a removed entry.
 */
package me.pou.appa.room;

import java.util.ArrayList;

import me.pou.appa.creature.CounterPurchase;

public class RoomCarousel extends ArrayList {
    public RoomHandle current;

    public final void moveNext() {
        this.current = nextAfter(this.current);
    }

    /**
     * Matches on the referenced purchase's getLevel; with several matches the last one becomes
     * current, and with none current is unchanged.
     */
    public final void selectById(int id) {
        for (RoomHandle handle : (Iterable<RoomHandle>) this) {
            if (((CounterPurchase) handle.roomRef.get()).getLevel() == id) {
                this.current = handle;
            }
        }
    }

    public boolean addIfValid(RoomHandle handle) {
        boolean added;
        if (handle.roomRef == null) {
            added = false;
        } else {
            super.add(handle);
            if (this.current == null) {
                this.current = handle;
            }
            added = true;
        }
        return added;
    }

    @Override
    public boolean add(Object o) {
        return addIfValid((RoomHandle) o);
    }

    // Wraps around to the first entry after the last one
    public RoomHandle nextAfter(RoomHandle handle) {
        // If handle is absent, indexOf gives -1 and the result is the first entry; with size 3 and
        // index 2 it wraps to 0; an empty list gives null.
        int indexOf = indexOf(handle);
        int size = size();
        return size > 0 ? (++indexOf == size ? (RoomHandle) get(0) : (RoomHandle) get(indexOf)) : null;
    }

    public final void movePrevious() {
        this.current = previousBefore(this.current);
    }

    // Wraps around to the last entry before the first one
    public final RoomHandle previousBefore(RoomHandle handle) {
        // An absent handle likewise yields the last entry.
        int indexOf = indexOf(handle);
        int size = size();
        return size > 0 ? (--indexOf < 0 ? (RoomHandle) get(size - 1) : (RoomHandle) get(indexOf)) : null;
    }

    public final boolean releaseCurrent() {
        return releaseIfExhausted(this.current);
    }

    @Override
    public final void clear() {
        super.clear();
        this.current = null;
    }

    /**
     * Counts one use and removes the handle once its count reaches zero or below; returns whether
     * it was removed.
     */
    public final boolean releaseIfExhausted(RoomHandle handle) {
        boolean exhausted = handle.consumeUse();
        if (exhausted) {
            removeItem(handle);
        }
        return exhausted;
    }

    public final void removeItem(RoomHandle handle) {
        if (handle == this.current) {
            // With one entry left the cursor becomes null; otherwise it moves to the next entry
            // first.
            if (size() == 1) {
                this.current = null;
            } else {
                moveNext();
            }
        }
        remove(handle);
    }
}
