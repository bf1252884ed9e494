/*
 * Shop entry for balls: a tap plays the tap sound, switches the current room or outside scene into
 * its balls state, and then opens the balls menu.
 */
package me.pou.appa.balls;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class BallsButton extends ShopItem {

    public BallsButton(ScrollList menu) {
        super(menu, "balls");
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.tap);
        // Only a RoomView or an OutsideView is expected here, because any other view type would
        // fail the cast in the else branch.
        if (view instanceof RoomView) {
            ((RoomView) view).setState(4);
        } else {
            ((OutsideView) view).changeScene(4, 1);
        }
        // Passing null for both pack and packs makes BallsMenu list the catalog's root packs, not
        // the contents of one pack.
        view.setScreen(new BallsMenu(app, state, view, list, null, null));
    }
}
