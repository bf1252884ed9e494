/*
 * Shop tile that opens the food game list. A tap plays the click sound and, only when the current
 * view is a RoomView, switches it to state 1 before the list screen is shown.
 */
package me.pou.appa.food;

import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class FoodGameTile extends ShopItem {
    public FoodGameTile(ScrollList list) {
        super(list, "food");
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.CLICK);
        if (view instanceof RoomView) {
            ((RoomView) view).setState(1);
        }

        // The list screen is shown for every view type. It is given this tile's list as its parent
        // control.
        view.setScreen(new GameListScreen(app, state, view, list));
    }
}
