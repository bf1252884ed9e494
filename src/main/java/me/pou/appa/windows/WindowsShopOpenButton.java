/*
 * Shop entry keyed "windows" that opens the window shop. On click it plays the click sound and,
 * when the view is outdoors, calls changeScene(1, 0) first. It then shows WindowsShopView with the
 * same wall panel callback.
 */
package me.pou.appa.windows;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.outside.WallPanel;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class WindowsShopOpenButton extends ShopItem {
    private WallPanel callback;

    public WindowsShopOpenButton(ScrollList list, WallPanel callback) {
        super(list, "windows");
        this.callback = callback;
    }

    @Override
    public void onClick(float f, float f2) {
        app.soundManager.play(Sounds.click);
        if (view instanceof OutsideView) {
            ((OutsideView) view).changeScene(1, 0);
        }
        view.setScreen(new WindowsShopView(app, state, view, list, callback));
    }
}
