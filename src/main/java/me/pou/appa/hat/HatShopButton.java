/*
 * Store entry that opens the top-level hat category screen with removal allowed. It builds a new
 * HatContext from the hat store in state.toys and the given Avatar.
 */
package me.pou.appa.hat;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

// Shop entry that opens the hat category screen.
public class HatShopButton extends ShopItem {

    private Avatar catalog;

    public HatShopButton(ScrollList list, Avatar catalog) {
        super(list, "hats");
        this.catalog = catalog;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        view.setScreen(new HatCategoryScreen(app, state, view, list, true, null, null, new HatContext(state.toys,
                catalog)));
    }
}
