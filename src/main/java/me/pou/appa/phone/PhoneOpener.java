/*
 * Shop entry for phones: tapping plays the click sound, sets state 6 on a RoomView, and then opens
 * the list of type 100 phones.
 */
package me.pou.appa.phone;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class PhoneOpener extends ShopItem {

    public PhoneOpener(ScrollList parent) {
        super(parent, "phones");
    }

    @Override
    public void onClick(float sceneX, float sceneY) {
        app.soundManager.play(Sounds.CLICK);
        if (view instanceof RoomView) {
            ((RoomView) view).setState(6);
        }
        view.setScreen(new PhoneListView(app, state, (OutsideView) view, list, 100));
    }
}
