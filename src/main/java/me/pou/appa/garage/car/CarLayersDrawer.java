/*
 * Canvas callback that builds a car image from up to three layers: an optional underlayer, the
 * given chassis bitmap, then an optional overlayer, each drawn with its sprite transform.
 */
package me.pou.appa.garage.car;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class CarLayersDrawer implements CanvasListener {
    final CarModel carModel;
    private final Bitmap chassisImage;
    private final int carType;
    private final boolean hasOverlayer;
    private final boolean hasUnderlayer;

    CarLayersDrawer(CarModel carModel, boolean needsUnderLayer, int key, Bitmap chassis, boolean needsOverLayer) {
        this.carModel = carModel;
        this.hasUnderlayer = needsUnderLayer;
        this.carType = key;
        this.chassisImage = chassis;
        this.hasOverlayer = needsOverLayer;
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing order sets the stacking: the underlayer goes first so the chassis covers it, and
        // the overlayer goes last so it sits on top. The layer images are loaded from cars/<type>/
        // on every draw call.
        if (this.hasUnderlayer) {
            Sprite under = new Sprite(AppUtils.loadImage(new StringBuilder("cars/").append(this.carType).append("/underlayer.png").toString()));
            under.drawTransformed(canvas);
        }
        new Sprite(this.chassisImage).drawTransformed(canvas);
        if (this.hasOverlayer) {
            Sprite over = new Sprite(AppUtils.loadImage(new StringBuilder("cars/").append(this.carType).append("/overlayer.png").toString()));
            over.drawTransformed(canvas);
        }
    }
}
