/*
 * A 143 by 143 list button that plays a click when tapped and replaces the current screen with a
 * shoe list menu for the avatar this button was built with.
 */
package me.pou.appa.room.shoes;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.shoes.ShoeContext;
import me.pou.appa.shoes.ShoeListMenu;
import me.pou.appa.ui.view.ScrollList;

public class BuyShoeItem extends MoreItemButton {

    private Avatar avatar;

    public BuyShoeItem(ScrollList list, Avatar avatar) {
        super(list, 143, 143);
        this.avatar = avatar;
    }

    @Override
    public void onClick (float x, float y) {
        app.soundManager.play(Sounds.click);
        // The ShoeContext pairs the saved shoe state in state.posters with this avatar.
        view.setScreen(new ShoeListMenu(app, state, view, list, false, null, null, new ShoeContext(state.posters, avatar)));
    }

}
