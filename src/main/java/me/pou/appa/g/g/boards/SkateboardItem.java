/*
 * Shop entry for the skateboard. A click plays the click sound, switches an OutsideView to scene
 * (5, 4), and then opens the skateboard menu on whichever view is current.
 */
package me.pou.appa.g.g.boards;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class SkateboardItem extends ShopItem {
    public SkateboardItem(ScrollList list) {
        super(list, "skateboard");
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.playSound(Sounds.CLICK);
        // Only an OutsideView gets the scene change, but the menu opens every time, and
        // SkateboardMenu.createItems itself casts the view to OutsideView.
        if (view instanceof OutsideView) {
            ((OutsideView) view).changeScene(5, 4);
        }
        view.setScreen(new SkateboardMenu(app, state, view, list));
    }
}
