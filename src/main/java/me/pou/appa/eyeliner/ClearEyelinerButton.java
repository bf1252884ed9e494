package me.pou.appa.eyeliner;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.RemoveButton;
import me.pou.appa.ui.view.ScrollList;

/**
 * Button that removes the worn eyeliner.
 */
public class ClearEyelinerButton extends RemoveButton {
    private EyelinerState eyelinerState;

    public ClearEyelinerButton(ScrollList scrollList, EyelinerState eyelinerState) {
        super(scrollList, 110);
        this.eyelinerState = eyelinerState;
    }

    @Override
    public void onClick(float f, float f2) {
        this.app.soundManager.play(Sounds.click);
        // Clearing selection means the next save writes no "a" key.
        this.eyelinerState.controller.selectedItem = null;
        state.dirtyFlag = true;
        if (this.eyelinerState.enabled) {
            state.outsideFlag = true;
        }
        this.eyelinerState.frame.setEyeliner((EyelinerItemRef) null);
        // Closes the screen after clearing.
        this.view.clearScreen();
    }
}
