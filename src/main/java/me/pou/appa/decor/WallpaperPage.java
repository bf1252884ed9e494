/*
 * Shop entry that opens the wallpaper menu: a click plays the click sound, switches an outside
 * view to scene 1 first, then shows a DecorMenu parented to this item's list.
 */
package me.pou.appa.decor;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class WallpaperPage extends ShopItem {

    public WallpaperPage(ScrollList parent) {
        super(parent, "wallpapers");
    }

    @Override
    public void onClick(float x, float y) {

        app.soundManager.play(Sounds.click);

        if(view instanceof OutsideView) {
            ((OutsideView) view).changeScene(1, 0);
        }

        view.setScreen(new DecorMenu(app, state, view, list));
    }
}
