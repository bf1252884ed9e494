/*
 * A 143 by 143 button that unequips the sticker: a tap clears the saved selection and the avatar's
 * sticker, then closes the screen.
 */
package me.pou.appa.room.stickers;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class RemoveStickerItem extends RemoveItemButton {

    private Avatar avatar;

    public RemoveStickerItem(ScrollList list, Avatar avatar) {
        super(list, 143, 143);
        this.avatar = avatar;
    }

    @Override
    public void onClick (float x, float y) {
        app.soundManager.play(Sounds.click);
        // Clearing both the saved field and the avatar keeps them in step.
        state.books.selectedItem = null;
        avatar.setSticker(null);
        view.clearScreen();
    }

}
