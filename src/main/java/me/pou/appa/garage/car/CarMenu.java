/*
 * Car options menu with a models button, color and wheel entries, and three upgrade buttons. All
 * of them act on the car held in state.trophies.car when the menu is constructed, and the garage
 * item is passed on to the entries that update the garage display.
 */
package me.pou.appa.garage.car;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.shop.carupgrade.EngineUpgradeButton;
import me.pou.appa.shop.carupgrade.SuspensionUpgradeButton;
import me.pou.appa.shop.carupgrade.TireUpgradeButton;
import me.pou.appa.garage.car.color.CarColorEntry;
import me.pou.appa.g.g.wheels.CarWheels;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class CarMenu extends ScrollList {
    private CarConfig car;
    private OutsideItem garage;

    public CarMenu(App app, PetState state, AppView view, Control currentScreen, OutsideItem garage) {
        super(app, state, view, currentScreen, true, app.getString(R.string.car_options));
        // The car is read only once, here, so a car chosen later does not change this menu. This
        // is why CarListItem sets the car before it creates a new CarMenu.
        this.car = state.trophies.car;
        this.garage = garage;
    }

    @Override
    protected ArrayList createItems() {
        ArrayList items = new ArrayList();
        items.add(new CarModelsButton(this, this.garage));
        items.add(new CarColorEntry(this, this.car, this.garage));
        items.add(new CarWheels(this, this.car, this.garage));
        items.add(new EngineUpgradeButton(this, this.car));
        items.add(new SuspensionUpgradeButton(this, this.car));
        items.add(new TireUpgradeButton(this, this.car));
        return items;
    }
}
