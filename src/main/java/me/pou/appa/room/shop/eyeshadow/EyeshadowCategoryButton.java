/*
 * A tap plays a click sound and replaces the current screen with an eyeshadow panel that lists the
 * mirror's eyeshadows for the avatar held here.
 */
package me.pou.appa.room.shop.eyeshadow;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class EyeshadowCategoryButton extends ShopItem {
    private Avatar wardrobe;
    public EyeshadowCategoryButton(ScrollList parent, Avatar wardrobe) {
        super(parent, "eyeshadows");
        this.wardrobe = wardrobe;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        // The current list is passed as the panel's parent control.
        view.setScreen(new EyeshadowPanel(app, state, view, list, wardrobe));
    }
}
