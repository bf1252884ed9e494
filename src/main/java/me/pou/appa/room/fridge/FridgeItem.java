/*
 * Shows one counter handle's food with its remaining uses, and on tap makes that handle current in
 * bathItems and closes the dialog.
 */
package me.pou.appa.room.fridge;

import me.pou.appa.food.FoodItem;
import me.pou.appa.food.FoodState;
import me.pou.appa.room.RoomHandle;
import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

/**
 * One food in the fridge, with its name and how many are left; tapping it puts it on the counter.
 */
class FridgeItem extends ImageCaption {
    private RoomHandle handle;

    FridgeItem(ScrollList list, RoomHandle handle) {
        // The caption joins the food's name with its uses, e.g. a handle with 3 uses reads the
        // name followed by " x3".
        super(list, food(handle).getImage(), food(handle).getName() + " x" + handle.uses);
        this.handle = handle;
    }

    private static FoodItem food(RoomHandle handle) {
        // roomRef must hold a FoodState, or the cast throws ClassCastException.
        return ((FoodState) handle.roomRef.get()).getFood();
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);

        // The handle becomes current before the room view refreshes its health colour, so the
        // refresh sees the chosen food.
        state.bathItems.current = handle;

        if (view instanceof RoomView) {
            ((RoomView) view).updateHealthColor();
        }

        view.clearScreen();
    }
}
