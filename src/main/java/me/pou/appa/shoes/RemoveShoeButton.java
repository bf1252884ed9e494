/*
 * Remove-icon button with an empty caption. When tapped, it clears the chosen shoe in the
 * context's ShoeManager, takes shoes off the owner avatar and closes the screen.
 */
package me.pou.appa.shoes;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.AppUtils;

public class RemoveShoeButton extends ImageCaption {
    private ShoeContext manager;

    public RemoveShoeButton(ScrollList list, ShoeContext manager) {
        super(list, AppUtils.loadImage("icons/remove.png"), "");

        this.manager = manager;
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.click);

        manager.shoes.shoe = null;
        // The cast selects the ShoeSlot overload of setShoe for a null argument.
        manager.owner.setShoe((ShoeSlot)null);
        this.view.clearScreen();
    }
}
