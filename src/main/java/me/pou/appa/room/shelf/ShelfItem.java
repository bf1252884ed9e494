/*
 * Shows one counter slot's potion with its lives, and on tap makes that slot current in
 * potionItems and closes the dialog.
 */
package me.pou.appa.room.shelf;

import me.pou.appa.room.RoomSlot;
import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.potions.Potion;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

/**
 * One potion on the shelf, with its name and how many are left; tapping it puts it on the
 * counter.
 */
class ShelfItem extends ImageCaption {
    private RoomSlot slot;

    ShelfItem(ScrollList list, RoomSlot slot) {
        // The caption joins the potion's name with the slot's lives, e.g. 2 lives reads the name
        // followed by " x2".
        super(list, potion(slot).loadImage(list.app), potion(slot).getName() + " x" + slot.lives);
        this.slot = slot;
    }

    private static Potion potion(RoomSlot slot) {
        // roomRef must hold a Potion, or the cast throws ClassCastException.
        return (Potion) slot.roomRef.get();
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);

        // The slot becomes current before the room view refreshes its fun colour, so the refresh
        // sees the chosen potion.
        state.potionItems.current = slot;

        if (view instanceof RoomView) {
            ((RoomView) view).updateFunColor();
        }

        view.clearScreen();
    }
}
