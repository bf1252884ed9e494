/*
 * Lamps shop entry: a tap plays the tap sound, puts a RoomView into state 5, and opens the lamp
 * categories menu.
 */
package me.pou.appa.rooms.lamps;

import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class LampsButton extends ShopItem {
    public LampsButton(ScrollList menu) {
        super(menu, "lamps");
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.tap);
        // Unlike BedroomButton, this checks the view type first, so the button also works outside
        // a RoomView.
        if (view instanceof RoomView) {
            ((RoomView) view).setState(5);
        }
        view.setScreen(new LampCategoriesMenu(app, state, view, list));
    }
}
