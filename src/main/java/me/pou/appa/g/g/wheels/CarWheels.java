/*
 * Shop entry for car wheels that keeps the CarConfig and OutsideItem given at construction. A
 * click plays the click sound and opens WheelPickerScreen with both, so the picker works on that
 * configuration and outside item.
 */
package me.pou.appa.g.g.wheels;

import me.pou.appa.outside.OutsideItem;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.ui.view.ScrollList;

public class CarWheels extends ShopItem {


    private CarConfig wheelSet;
    private OutsideItem outsideView;

    public CarWheels(ScrollList list, CarConfig wheelSet, OutsideItem outsideView) {
        super(list, "car_wheels");
        this.wheelSet = wheelSet;
        this.outsideView = outsideView;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.playSound(Sounds.CLICK);
        view.setScreen(new WheelPickerScreen(app, state, view, list, wheelSet, outsideView));
    }
}
