/*
 * Bedroom shop entry: a tap plays the tap sound, puts the RoomView into state 5, and opens the
 * bedroom menu.
 */
package me.pou.appa.rooms;

import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class BedroomButton extends ShopItem {
    public BedroomButton(ScrollList menu) {
        super(menu, "bedroom");
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.tap);
        ((RoomView) view).setState(5);
        view.setScreen(new BedroomMenu(app, state, view, list));
    }
}
