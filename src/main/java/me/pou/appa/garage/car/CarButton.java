/*
 * List entry that opens the car options menu. It passes along the outside item it was given, so
 * the menu and its entries act on that same garage display.
 */
package me.pou.appa.garage.car;

import me.pou.appa.store.ShopItem;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class CarButton extends ShopItem {
    private OutsideItem garageView;

    public CarButton(ScrollList list, OutsideItem garageView) {
        super(list, "car");
        this.garageView = garageView;
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.click);
        if (this.view instanceof OutsideView) {
            OutsideView ov = (OutsideView) this.view;
            // Unlike the garage button, both scene arguments are fixed here and the app's
            // gameStyle is not used.
            ov.changeScene(5, 3);
        }
        this.view.setScreen(new CarMenu(this.app, this.state, this.view, this.list, this.garageView));
    }
}
