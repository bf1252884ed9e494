/*
 * Scroll-list row for one car model, 440 by 130 units, showing a preview and the model's
 * description. The preview comes from prepareView, which CarItemLoader runs on its own thread, so
 * draw shows only the label until carView is set. Clicking an owned car selects it and opens the
 * car menu; clicking an unowned car opens the color list screen.
 */
package me.pou.appa.garage.car;

import android.graphics.Canvas;

import me.pou.appa.garage.car.color.ColorListScreen;
import me.pou.appa.g.g.wheels.WheelItem;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class CarListItem extends Element {
    private OutsideItem carView;
    private CarConfig car;
    private OutsideItem garageView;
    private TextLabel label;

    public CarListItem(ScrollList list, CarConfig car, OutsideItem garageView) {
        super(list, 440.0f, 130.0f);
        this.car = car;
        this.garageView = garageView;
        this.label = new TextLabel(((CarModel) this.car.context).getDescription(), 30.0f, -1, 5.0f, -16777216, this.app.typeface);
        // The label sits 10 scaled units from the left edge and 10 scaled units above the row's
        // vertical middle.
        this.label.setPosition(this.scale * 10.0f, (this.height / 2.0f) - (this.scale * 10.0f));
    }

    @Override
    public void update(double dt) {
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.click);
        if (this.car.isOwned()) {
            if (this.garageView != null) {
                this.garageView.setCar(this.car);
                if (this.view instanceof OutsideView) {
                    ((OutsideView) this.view).resetWall();
                }
            }
            // The owned car must become the state's current car before CarMenu is built, because
            // CarMenu reads state.trophies.car in its constructor.
            this.state.trophies.car = this.car;
            this.view.setScreen(new CarMenu(this.app, this.state, this.view, null, this.garageView));
            return;
        }
        this.view.setScreen(new ColorListScreen(this.app, this.state, this.view, this.list, this.car, this.garageView, true));
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.carView != null) {
            this.carView.draw(canvas);
        }
        this.label.draw(canvas);
    }

    public void prepareView() {
        OutsideItem carView = new OutsideItem(this.app, this.state);
        carView.setCar(this.car);
        // For an unowned car, the preview's color and wheels are chosen from the model's seat
        // count, max level and weight.
        if (!this.car.isOwned()) {
            CarModel carModel = (CarModel) this.car.context;
            carView.updateStem(this.car.getEngineMod().getOrCreateNodeById(carModel.getSeatCount()));
            carView.updateLeaves(this.car.getBodyMod().getOrCreateNodeById(WheelItem.toKey(carModel.getMaxLevel(), carModel.getWeight())));
        }
        // The preview's stem height is scaled to fill the row: a row height of 130 with a stem Y
        // of 260 gives a scale of 0.5. It is anchored at the bottom centre.
        carView.scale = this.height / carView.getStemY();
        carView.setPosition(this.width / 2.0f, this.height);
        this.carView = carView;
    }
}
