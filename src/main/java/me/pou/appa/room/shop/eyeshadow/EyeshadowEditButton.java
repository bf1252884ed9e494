/*
 * Last tile of the eyeshadow panel: a tap plays a click and opens the eyeshadow menu with an
 * eyeshadow state built from the mirror and the avatar.
 */
package me.pou.appa.room.shop.eyeshadow;

import me.pou.appa.character.Avatar;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowMenu;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowState;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class EyeshadowEditButton extends MoreItemButton {
    private Avatar wardrobe;
    public EyeshadowEditButton(ScrollList parent, Avatar wardrobe) {
        super(parent, 215, 170);
        this.wardrobe = wardrobe;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        // This state is created anew on each tap from the shared mirror and the avatar's current
        // eyes.
        EyeshadowState state1 = new EyeshadowState(state.mirror, wardrobe.eyes, true,wardrobe);
        view.setScreen(new EyeshadowMenu(app, state, view, list,state1, false));
    }
}
