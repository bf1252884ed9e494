/*
 * A 143 by 143 button that unequips the shoe: a tap clears the saved choice and the avatar's shoe,
 * then closes the screen.
 */
package me.pou.appa.room.shoes;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class RemoveShoeItem extends RemoveItemButton {

    private Avatar avatar;

    public RemoveShoeItem(ScrollList list, Avatar avatar) {
        super(list, 143, 143);
        this.avatar = avatar;
    }

    @Override
    public void onClick (float x, float y) {
        app.soundManager.play(Sounds.click);
        // Both the saved field and the avatar are cleared so the two stay in step.
        state.posters.shoe = null;
        avatar.setShoe(null);
        view.clearScreen();
    }

}
