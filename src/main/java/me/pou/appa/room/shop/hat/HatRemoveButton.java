/*
 * A tile that removes the hat: a tap plays a click, clears the selected hat in state.toys, takes
 * the hat off the avatar and clears the screen.
 */
package me.pou.appa.room.shop.hat;

import me.pou.appa.character.Avatar;
import me.pou.appa.hat.HatItem;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class HatRemoveButton extends RemoveItemButton {
    private Avatar wardrobe;
    public HatRemoveButton(ScrollList list, Avatar wardrobe) {
        super(list, 215, 170);
        this.wardrobe = wardrobe;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        state.toys.selectedHat = null;
        // The cast fixes which setHat signature receives the null.
        wardrobe.setHat((HatItem)null);
        view.clearScreen();
    }
}
