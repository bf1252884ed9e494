/*
 * Shop-list entry that opens the garage submenu. On click it plays the click sound, switches the
 * scene if the current view is an OutsideView, then shows a GarageMenu.
 */
package me.pou.appa.garage;

import me.pou.appa.store.ShopItem;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class GarageButton extends ShopItem {
    public GarageButton(ScrollList list) {
        super(list, "garage");
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        if (this.view instanceof OutsideView) {
            OutsideView ov = (OutsideView) this.view;
            ov.changeScene(5, app.gameStyle);
        }
        this.view.setScreen(new GarageMenu(this.app, this.state, this.view, this.list));
    }
}
