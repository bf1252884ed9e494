/*
 * Abstract base for a car model: subclasses supply the stats and physics values, while this class
 * provides type id 33, a default max level of 101, an empty description, and loadCarImage.
 * loadCarImage returns a cached bitmap for each model and tint. On a cache miss it builds the
 * image from the chassis, an optional tint and optional extra layers, then caches the result.
 */
package me.pou.appa.garage.car;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public abstract class CarModel extends Thing {
    public abstract float getAcceleration(CarConfig carConfig);

    public abstract int getBodyStat(int i);

    public abstract float getBraking();

    public abstract float getDownforce();

    public abstract float getDrag();

    public abstract int getEngineStat(int i);

    public abstract float getGearRatio();

    public abstract float getGripFactor();

    public abstract float getHandling(CarConfig carConfig);

    public abstract float getMass();

    public abstract float getNitroPower();

    public abstract int getPriceTier();

    public abstract int getRarity();

    public abstract int getSeatCount();

    public abstract int getSuspensionStat(int i);

    public abstract float getTireWear();

    public abstract float getTopSpeed(CarConfig carConfig);

    public abstract float getTorque();

    public abstract int getWeight();

    public abstract int getYear();

    public abstract ArrayList createParts(float f);

    public CarModel(int counter) {
        super(null, counter);
    }

    @Override
    public int getType() {
        return 33;
    }

    public int getMaxLevel() {
        return 101;
    }

    public String getDescription() {
        return "";
    }

    public Bitmap loadCarImage(int tint) {
        Bitmap resized = null;
        int counter = getCounter();
        int key = counter;
        // The cache key joins the counter and the tint: counter 3 with tint 2 gives 3_2.
        String cacheKey = new StringBuilder(String.valueOf(key)).append("_").append(tint).toString();
        Bitmap image = App.loadCachedBitmap("cars", cacheKey);
        if (image == null) {
            String path = new StringBuilder("cars/").append(key).append("/chassis.png").toString();
            Bitmap chassis = AppUtils.loadImage(path);
            // Tint 6 skips tinting and keeps the chassis as loaded.
            if (tint != 6) {
                chassis = BallColors.tintBall(chassis, tint);
            }
            if (chassis != null) {
                // Model 4 gets an underlayer and models 1 and 3 get an overlayer. These are
                // combined by CarLayersDrawer at the chassis size; all other models use the
                // chassis as it is.
                boolean needsUnderLayer = key == 4;
                boolean needsOverLayer = key == 1 || key == 3;
                if (needsUnderLayer || needsOverLayer) {
                    resized = AppUtils.renderBitmap(chassis.getWidth(), chassis.getHeight(), new CarLayersDrawer(this, needsUnderLayer, key, chassis, needsOverLayer));
                } else {
                    resized = chassis;
                }
            } else {
                resized = chassis;
            }
            // A failed load is not cached and the method returns null, so the next call tries the
            // load again.
            if (resized != null) {
                image = resized;
                App.saveBitmap(resized, "cars", cacheKey);
            }
        }
        return image;
    }
}
