/*
 * Store entry that opens the eyeshadow menu. It passes true, so the menu may offer a clear button.
 */
package me.pou.appa.store.eyes.eyeshadow;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class EyeshadowCategoryButton extends ShopItem
{
    private EyeshadowState eyeshadowState;
    
    public EyeshadowCategoryButton(final ScrollList list, final EyeshadowState eyeshadowState) {
        super(list, "eyeshadows");
        this.eyeshadowState = eyeshadowState;
    }
    
    @Override
    public void onClick(final float n, final float n2) {
        this.app.soundManager.play(Sounds.click);
        this.view.setScreen(new EyeshadowMenu(this.app, this.state, this.view, this.list, this.eyeshadowState, true));
    }
}
