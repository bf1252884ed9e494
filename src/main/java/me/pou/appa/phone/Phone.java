/*
 * Models one phone skin as an Upgrade whose levelId minus tier gives a colour offset. The offset
 * picks the name through BallColors and also the image: five offsets load their own file, and the
 * rest are hue-shifted from the red image and cached under the levelId.
 */
package me.pou.appa.phone;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Phone extends Upgrade {

    public Phone(int id, int baseId, int costCoins, int costGems) {
        super(20, baseId, id, costCoins, costGems);
    }

    public static String getFolder(int type) {
        // Only type 100 has a folder; any other type gets an empty string.
        switch (type) {
            case 100:
                return "phones";
        }
        return "";
    }

    public Bitmap loadBitmap(App app) {
        // Example: levelId 107 with tier 100 gives offset 7, which is not listed below, so the red
        // image is hue-shifted by ballAngle(7).
        int offset = levelId - tier;
        Bitmap b = null;
        // These colours have their own images; the others are tinted from the red one and cached
        switch (offset) {
            case 1:
            case 2:
            case 6:
            case 18:
            case 19:
                return AppUtils.loadImage("phones/" + tier + "/" + BallColors.ballName(offset) + ".png");
        }
        String name = "" + levelId;
        b = App.loadCachedBitmap("phones", name);
        if (b != null) {
            return b;
        }
        b = AppUtils.loadImage("phones/" + tier + "/" + "red.png");
        b = AppUtils.shiftHueFiltered(b, BallColors.ballAngle(offset), 1.0f, true);
        // Only a non-null shifted bitmap is cached; a null one is returned without saving.
        if (b != null) {
            App.saveBitmap(b, "phones", name);
        }
        return b;
    }

    public String getPhoneName(App app) {
        String s = "";
        switch (tier) {
            case 100:
                String prefix = BallColors.ballName(levelId - tier);
                s = app.getResourceString(prefix);
                break;
        }
        return s;
    }
}
