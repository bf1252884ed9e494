/*
 * Assembles a car picture from a body sprite and two wheel sprites, laid out by measurements from
 * the car's model and drawn around a movable, scalable origin. setCar must run before updateStem
 * or updateLeaves can have any effect, because both return early while the model is null. The
 * position getters give points on the car in scene coordinates, offset from the stored position,
 * and return 0 until a model is set.
 */
package me.pou.appa.outside;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.garage.car.CarModel;
import me.pou.appa.garage.car.color.CarColorItem;
import me.pou.appa.g.g.wheels.WheelItem;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.progress.PetState;

public class OutsideItem {
    private Sprite stem;
    private Sprite leftLeaf;
    private Sprite rightLeaf;
    private float unit;
    private CarConfig data;
    private CarModel layout;
    public float positionX;
    public float positionY;
    public float scale;

    public OutsideItem(App app, PetState sourceData) {
        unit = App.scale;
        scale = 1;

        stem = new Sprite(null);
        stem.enableFiltering();

        leftLeaf = new Sprite(null);
        leftLeaf.enableFiltering();

        rightLeaf = new Sprite(null);
        rightLeaf.enableFiltering();
    }

    /**
     * Returns the stem's top as a positive height above the origin, since updateStem places stem.y
     * at a negative value.
     */
    public float getStemY() {
        return -stem.y;
    }

    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public void draw(Canvas canvas) {
        // Translation and scaling happen between save and restore, so the canvas is unchanged for
        // later drawing; scaling is skipped when scale is exactly 1.
        canvas.save();
        canvas.translate(positionX, positionY);
        if (scale != 1) {
            canvas.scale(scale, scale);
        }

        leftLeaf.drawTransformed(canvas);
        rightLeaf.drawTransformed(canvas);
        stem.drawTransformed(canvas);

        canvas.restore();
    }

    public void setCar(CarConfig car) {
        data = car;
        layout = car.getCarModel();

        updateStem(car.getEngineMod().selectedItem);
        updateLeaves(car.getBodyMod().selectedWheel);
    }

    public void updateStem(PurchaseItem item) {
        if (item == null || layout == null) {
            return;
        }

        // The item's context is cast to a color item whose index picks the body image. The body is
        // then centered on x and lifted above y = 0 by the model's grip factor.
        CarColorItem mod = (CarColorItem) item.context;
        Bitmap bitmap = layout.loadCarImage(mod.getIndex());
        stem.setBitmap(bitmap);
        stem.snapTo(-stem.halfWidth, -layout.getGripFactor() * unit - stem.height);
    }

    public void updateLeaves(PurchaseItem item) {
        if (item == null || layout == null) {
            return;
        }

        WheelItem mod = (WheelItem) item.context;
        Bitmap bitmap = mod.getWheelImage();
        // A null wheel image keeps the previous bitmaps, but the scales are still recomputed from
        // their widths.
        if (bitmap != null) {
            leftLeaf.setBitmap(bitmap);
            rightLeaf.setBitmap(bitmap);
        }

        // Each wheel is scaled so its width becomes twice the model value in scaled units. A value
        // of 10 with unit 2 and a 40 pixel bitmap gives 10 * 2 * 2 / 40 = 1.
        float scaleLeft = layout.getDrag() * 2 * unit / leftLeaf.width;
        leftLeaf.setScale(scaleLeft, scaleLeft);

        float scaleRight = layout.getTorque() * 2 * unit / rightLeaf.width;
        rightLeaf.setScale(scaleRight, scaleRight);

        // Keep the bottom edge of each scaled sprite on the ground line
        leftLeaf.snapTo(
            layout.getBraking() * unit - leftLeaf.halfWidth,
            -leftLeaf.height + leftLeaf.height * (1 - leftLeaf.scaleY) / 2
        );
        rightLeaf.snapTo(
            layout.getGearRatio() * unit - rightLeaf.halfWidth,
            -rightLeaf.height + rightLeaf.height * (1 - rightLeaf.scaleY) / 2
        );
    }

    /**
     * Returns 0 instead of a position until setCar has supplied a model.
     */
    public float getLeftX() {
        return layout != null ? positionX + layout.getTireWear() * unit : 0;
    }

    public float getLeftY() {
        return layout != null ? positionY + layout.getNitroPower() * unit : 0;
    }

    public float getRightX() {
        return layout != null ? positionX + layout.getMass() * unit : 0;
    }

    public float getRightY() {
        return layout != null ? positionY + layout.getDownforce() * unit : 0;
    }
}
