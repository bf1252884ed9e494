/*
 * A tile that clears the eyeliner: a tap plays a click, drops the closet selection, takes the
 * eyeliner off the avatar's eyes and clears the screen.
 */
package me.pou.appa.room.shop.eyeliner;

import me.pou.appa.character.Avatar;
import me.pou.appa.eyeliner.EyelinerItemRef;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class EyelinerRemoveButton extends RemoveItemButton {
    private Avatar wardrobe;
    public EyelinerRemoveButton(ScrollList list, Avatar wardrobe) {
        super(list, 215, 170);
        this.wardrobe = wardrobe;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        state.closet.selectedItem = null;
        // The cast fixes which setEyeliner signature receives the null.
        wardrobe.eyes.setEyeliner((EyelinerItemRef)null);
        view.clearScreen();
    }
}
