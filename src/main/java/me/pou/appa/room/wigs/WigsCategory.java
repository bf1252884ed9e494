/*
 * A shop entry using the "wigs" key; a tap plays a click and opens a WigsPanel for the avatar this
 * entry was built with.
 */
package me.pou.appa.room.wigs;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class WigsCategory extends ShopItem {

    private Avatar avatar;

    public WigsCategory(ScrollList list, Avatar avatar) {
        super(list, "wigs");
        this.avatar = avatar;
    }

    @Override
    public void onClick (float x, float y) {
        app.soundManager.play(Sounds.click);
        view.setScreen(new WigsPanel(app, state, view, list, avatar));
    }

}
