/*
 * A 215 by 170 list button that plays a click when tapped and replaces the current screen with a
 * wig category screen for the avatar this button was built with.
 */
package me.pou.appa.room.wigs;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.wigs.WigCategoryScreen;
import me.pou.appa.wigs.WigContext;
import me.pou.appa.ui.view.ScrollList;

public class BuyWigItem extends MoreItemButton {

    private Avatar avatar;

    public BuyWigItem(ScrollList list, Avatar avatar) {
        super(list, 215, 170);
        this.avatar = avatar;
    }

    @Override
    public void onClick (float x, float y) {
        app.soundManager.play(Sounds.click);
        // The WigContext pairs the saved wig state in state.wigs with this avatar.
        view.setScreen(new WigCategoryScreen(app, state, view, list, false, null, null, new WigContext(state.wigs, avatar)));
    }

}
