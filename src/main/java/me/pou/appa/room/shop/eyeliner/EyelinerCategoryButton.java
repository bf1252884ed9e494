/*
 * A tap plays a click sound and swaps the current screen for an eyeliner panel that lists the
 * closet's eyeliners for the avatar held here.
 */
package me.pou.appa.room.shop.eyeliner;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class EyelinerCategoryButton extends ShopItem {
    private Avatar wardrobe;
    public EyelinerCategoryButton(ScrollList parent, Avatar wardrobe) {
        super(parent, "eyeliners");
        this.wardrobe = wardrobe;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        // The panel gets the same app, state, view and this button's list as its parent control,
        // so it opens in place of the list that holds this button.
        view.setScreen(new EyelinerPanel(app, state, view, list, wardrobe));
    }
}
