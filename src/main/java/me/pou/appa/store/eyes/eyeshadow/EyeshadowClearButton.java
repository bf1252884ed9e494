package me.pou.appa.store.eyes.eyeshadow;

import me.pou.appa.App;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.ui.view.TextBlock;

/**
 * Removes the eyeshadow and closes the screen.
 */
public class EyeshadowClearButton extends TextBlock
{
    private EyeshadowState eyeshadowState;
    
    public EyeshadowClearButton(final ScrollList list, final EyeshadowState eyeshadowState) {
        super(list, 215, 100, App.getStringById(2131230848), true);
        this.eyeshadowState = eyeshadowState;
    }
    
    @Override
    public void onClick(final float n, final float n2) {
        this.app.soundManager.play(Sounds.click);
        // Clears both the saved selection and the frame.
        this.eyeshadowState.data.selected = null;
        this.state.dirtyFlag = true;
        if (this.eyeshadowState.enabled) {
            this.state.outsideFlag = true;
        }
        this.eyeshadowState.frame.setEyeshadow((EyeshadowSlot)null);
        this.view.clearScreen();
    }
}
