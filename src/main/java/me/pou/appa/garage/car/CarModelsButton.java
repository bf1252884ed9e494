/*
 * List entry that plays the click sound, then opens the car model list. It passes its garage item
 * on and makes the current list the parent screen.
 */
package me.pou.appa.garage.car;

import me.pou.appa.store.ShopItem;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class CarModelsButton extends ShopItem {
    private OutsideItem garageView;

    public CarModelsButton(ScrollList list, OutsideItem garageView) {
        super(list, "car_models");
        this.garageView = garageView;
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.click);
        this.view.setScreen(new CarListMenu(this.app, this.state, this.view, this.list, this.garageView));
    }
}
