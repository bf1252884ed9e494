/*
 * Last tile of the hat panel: a tap plays a click and opens the hat category screen for the
 * avatar.
 */
package me.pou.appa.room.shop.hat;

import me.pou.appa.character.Avatar;
import me.pou.appa.hat.HatCategoryScreen;
import me.pou.appa.hat.HatContext;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class HatEditButton extends MoreItemButton {
    private Avatar wardrobe;
    public HatEditButton(ScrollList parent, Avatar wardrobe) {
        super(parent, 215, 170);
        this.wardrobe = wardrobe;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        // The screen receives false and two nulls as given, plus a HatContext that ties the shared
        // toys state to this avatar.
        view.setScreen(new HatCategoryScreen(app, state, view, list, false, null, null, new HatContext(state.toys, wardrobe)));
    }
}
