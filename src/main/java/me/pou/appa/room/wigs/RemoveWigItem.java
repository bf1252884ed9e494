/*
 * A 215 by 170 button that unequips the wig: a tap clears the saved selection and the avatar's
 * wig, then closes the screen.
 */
package me.pou.appa.room.wigs;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class RemoveWigItem extends RemoveItemButton {

    private Avatar avatar;

    public RemoveWigItem(ScrollList list, Avatar avatar) {
        super(list, 215, 170);
        this.avatar = avatar;
    }

    @Override
    public void onClick (float x, float y) {
        app.soundManager.play(Sounds.click);
        state.wigs.selectedWig = null;
        avatar.setWig(null);
        view.clearScreen();
    }

}
