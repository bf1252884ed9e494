/*
 * Shop entry that starts the roof menus: a click plays the click sound, switches the outside scene
 * when the view is an OutsideView, and opens RoofCategoryMenu.
 */
package me.pou.appa.house.roofs;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class RoofCategoryButton extends ShopItem {
    public RoofCategoryButton(ScrollList list) {
        super(list, "roofs");
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.CLICK);

        if (view instanceof OutsideView) {
            (((OutsideView)view)).changeScene(1, 0);
        }
        view.setScreen(new RoofCategoryMenu(app, state, ((OutsideView) view), list));
    }
}
