/*
 * A tap plays a click and replaces the current screen with a hat panel that lists the hats in
 * state.toys for the avatar held here.
 */
package me.pou.appa.room.shop.hat;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class HatCategoryButton extends ShopItem {
    private Avatar wardrobe;
    public HatCategoryButton(ScrollList parent, Avatar wardrobe) {
        super(parent, "hats");
        this.wardrobe = wardrobe;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        // The current list becomes the panel's parent control.
        view.setScreen(new HatPanel(app, state, view, list, wardrobe));
    }
}
