/*
 * A 143 by 143 list button that plays a click when tapped and replaces the current screen with a
 * sticker list for the avatar this button was built with.
 */
package me.pou.appa.room.stickers;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.stickers.StickerListScreen;
import me.pou.appa.stickers.StickerSession;
import me.pou.appa.ui.view.ScrollList;

public class BuyStickerItem extends MoreItemButton {

    private Avatar avatar;

    public BuyStickerItem(ScrollList list, Avatar avatar) {
        super(list, 143, 143);
        this.avatar = avatar;
    }

    @Override
    public void onClick (float x, float y) {
        app.soundManager.play(Sounds.click);
        // The StickerSession pairs the saved sticker state in state.books with this avatar.
        view.setScreen(new StickerListScreen(app, state, view, list, false, null, null, new StickerSession(state.books, avatar)));
    }

}
