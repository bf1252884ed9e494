/*
 * Base for pet kinds, with the Thing type fixed at 39, abstract stat getters and a bitmap loader
 * that caches tinted images.
 */
package me.pou.appa.pet;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public abstract class Pet extends Thing {
  public Pet(int value) {
    super(null, value);
  }

  @Override
  public int getType() {
    return 39;
  }

  /**
   * The cache entry is keyed by the counter and the color under "pets/" plus the name; for a
   * counter of 3, color 2 and name "x" the key is "3_2", and a miss loads "pets/3/x.png".
   */
  public Bitmap loadPetBitmap(String petName, int color) {
    int id = getCounter();
    String path = "pets/" + petName;
    String cacheKey = id + "_" + color;

    Bitmap cached = App.loadCachedBitmap(path, cacheKey);
    if (cached == null) {
      cached = AppUtils.loadImage("pets/" + id + "/" + petName + ".png");
      // Color 6 is the image's own color and needs no tint.
      if (color != 6) {
        cached = BallColors.tintBall(cached, color);
      }
      // A failed load is not cached and null is returned, so the next call tries again.
      if (cached != null) {
        App.saveBitmap(cached, path, cacheKey);
      }
    }
    return cached;
  }

  public abstract String getName();

  public abstract int getSpeed();

  public abstract int getHealth();

  public abstract int getAttack();

  public abstract int getDefense();

  public abstract int getMagic();

  public abstract int getLuck();

  public abstract int getAgility();

  public abstract int getRange();

  public abstract int getRarity();
}
