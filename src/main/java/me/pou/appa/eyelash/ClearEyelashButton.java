/*
 * Remove-style list entry for eyelashes. A click plays the click sound, drops the controller's
 * selection, takes the eyelash off the frame and then clears the current screen.
 */
package me.pou.appa.eyelash;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.RemoveButton;
import me.pou.appa.ui.view.ScrollList;

public class ClearEyelashButton extends RemoveButton {
    private EyelashState eyelashState;

    public ClearEyelashButton(ScrollList scrollList, EyelashState eyelashState) {
        super(scrollList, 110);
        this.eyelashState = eyelashState;
    }

    @Override
    public void onClick(float f, float f2) {
        this.app.soundManager.play(Sounds.click);
        this.eyelashState.controller.selectedItem = null;
        this.eyelashState.frame.setEyelash((EyelashItemRef) null);
        this.view.clearScreen();
    }
}
