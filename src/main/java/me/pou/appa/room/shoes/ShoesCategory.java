/*
 * A shop entry using the "shoes" key; a tap plays a click and opens a ShoesPanel for the avatar
 * this entry was built with.
 */
package me.pou.appa.room.shoes;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class ShoesCategory extends ShopItem {

    private Avatar avatar;

    public ShoesCategory(ScrollList list, Avatar avatar) {
        super(list, "shoes");
        this.avatar = avatar;
    }

    @Override
    public void onClick (float x, float y) {
        app.soundManager.play(Sounds.click);
        view.setScreen(new ShoesPanel(app, state, view, list, avatar));
    }

}
