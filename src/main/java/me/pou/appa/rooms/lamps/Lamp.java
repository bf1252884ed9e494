/*
 * Lamp upgrade with a tier, either 100 (round) or 200 (specials), and a levelId such as 105 or
 * 201. It produces lamp images for the on and off states. Round lamps are built by compositing a
 * colored base with a light overlay and are cached under "lamps". Other tiers load ready-made
 * images. Display names come from the ball color table for round lamps and from fixed strings for
 * specials.
 */
package me.pou.appa.rooms.lamps;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

public class Lamp extends Upgrade {
    /**
     * Category 100 is named "Round", 200 is "Specials", and any other value gives an empty string.
     */
    public static String categoryName(int category) {
        String name;
        switch (category) {
            case 100: {
                name = "Round";
                break;
            }
            case 200: {
                name = "Specials";
                break;
            }
            default: {
                name = "";
                break;
            }
        }

        return name;
    }

    public Lamp(int tier, int levelId, int costCoins, int costGems) {
        // The upgrade type is fixed at 12. Note that super takes levelId before tier, unlike this
        // constructor.
        super(12, levelId, tier, costCoins, costGems);
    }

    private Bitmap loadBaseBitmap(App app) {
        Bitmap result;
        // The color index is the offset within the tier. For example, levelId 105 with tier 100
        // gives level 5.
        int level = levelId - tier;
        switch (level) {
            // Levels 1, 6 and 18 have their own color image. All other levels are hue-shifted
            // copies of red.png.
            case 1: 
            case 6: 
            case 18: {
                result = AppUtils.loadImage("lamps/" + tier + "/" + BallColors.ballName(level) + ".png");
                break;
            }
            default: {
                // Generated bases are cached as "<levelId>_base" so the hue shift runs only once
                // per lamp.
                result = App.loadCachedBitmap("lamps", levelId + "_base");
                if (result == null) {
                    Bitmap red = AppUtils.loadImage("lamps/" + tier + "/red.png");
                    // Level 2 uses a factor of 0.5 where every other level uses 1.0.
                    result = AppUtils.shiftHue(red, BallColors.ballAngle(level), level == 2 ? 0.5f : 1.0f);
                    if (result != null) {
                        App.saveBitmap(result, "lamps", levelId + "_base");
                    }
                }
                break;
            }
        }
        return result;
    }

    public Bitmap getOnBitmap(App app) {
        Bitmap bitmap = null;
        // Only tier 100 composes its image. Other tiers load "<levelId>_on.png" directly, without
        // caching.
        if (this.tier == 100) {
            bitmap = App.loadCachedBitmap("lamps", this.levelId + "_on");
            if (bitmap == null) {
                Bitmap base = loadBaseBitmap(app);
                Bitmap light = AppUtils.loadImage("lamps/" + tier + "/light_on.png");
                if (base != null) {
                    // The result has the size of the base. The base is drawn first and the light
                    // on top, so swapping the order would hide the light.
                    bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Sprite baseSprite = new Sprite(base);
                    baseSprite.drawTransformed(canvas);
                    Sprite lightSprite = new Sprite(light);
                    lightSprite.drawTransformed(canvas);
                }
                // If the base failed to load, bitmap stays null and nothing is cached, so the next
                // call tries again.
                if (bitmap != null) {
                    App.saveBitmap(bitmap, "lamps", this.levelId + "_on");
                }
            }
        } else {
            bitmap = AppUtils.loadImage("lamps/" + this.tier + "/" + this.levelId + "_on.png");
        }
        return bitmap;
    }

    /**
     * Mirrors getOnBitmap with the light_off overlay and the "_off" cache key.
     */
    public Bitmap getOffBitmap(App app) {
        Bitmap result;
        if (tier == 100) {
            result = App.loadCachedBitmap("lamps", levelId + "_off");
            if (result == null) {
                Bitmap base = loadBaseBitmap(app);
                Bitmap light = AppUtils.loadImage("lamps/" + tier + "/light_off.png");
                if (base != null) {
                    result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    Sprite baseSprite = new Sprite(base);
                    baseSprite.drawTransformed(canvas);
                    Sprite lightSprite = new Sprite(light);
                    lightSprite.drawTransformed(canvas);
                }
                if (result != null) {
                    App.saveBitmap(result, "lamps", levelId + "_off");
                }
            }
        } else {
            result = AppUtils.loadImage("lamps/" + tier + "/" + levelId + "_off.png");
        }
        return result;
    }

    /**
     * Tier 100 looks up the color resource string for levelId − tier. Tier 200 knows only 201 and
     * 202. Any other tier or special id gives "".
     */
    public String getDisplayName(App app) {
        String name = "";
        switch (tier) {
            case 100: {
                name = app.getResourceString(BallColors.ballName(levelId - tier));
                break;
            }
            case 200: {
                switch (levelId) {
                    case 201: {
                        name = "Christmas Tree";
                        break;
                    }
                    case 202: {
                        name = "Poumpkin";
                        break;
                    }
                    default: {
                        return "";
                    }
                }

                break;
            }
        }

        return name;
    }
}
