/*
 * A shop entry using the "stickers" key; a tap plays a click and opens a StickersPanel for the
 * avatar this entry was built with.
 */
package me.pou.appa.room.stickers;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class StickersCategory extends ShopItem {

    private Avatar avatar;

    public StickersCategory(ScrollList list, Avatar avatar) {
        super(list, "stickers");
        this.avatar = avatar;
    }

    @Override
    public void onClick (float x, float y) {
        app.soundManager.play(Sounds.click);
        view.setScreen(new StickersPanel(app, state, view, list, avatar));
    }

}
