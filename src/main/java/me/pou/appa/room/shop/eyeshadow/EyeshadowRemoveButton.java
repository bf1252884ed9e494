/*
 * A tile that removes the eyeshadow: a tap plays a click, clears the mirror's selection, sets the
 * avatar's eyeshadow to null and clears the screen.
 */
package me.pou.appa.room.shop.eyeshadow;

import me.pou.appa.character.Avatar;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowSlot;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class EyeshadowRemoveButton extends RemoveItemButton {
    private Avatar wardrobe;
    public EyeshadowRemoveButton(ScrollList list, Avatar wardrobe) {
        super(list, 215, 170);
        this.wardrobe = wardrobe;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        state.mirror.selected = null;
        // The cast fixes which setEyeshadow signature takes the null.
        wardrobe.eyes.setEyeshadow((EyeshadowSlot)null);
        view.clearScreen();
    }
}
