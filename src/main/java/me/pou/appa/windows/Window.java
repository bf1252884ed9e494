/*
 * Describes one window as a style and a level packed into a single int, and builds its layered,
 * tinted image with a cache. The constructor packs the source's count as the type and curveIndex
 * as the level. getStyle reads the style back from the owner, and getLevel divides the stored
 * counter by 1000, which undoes encode when the counter holds the encoded value. Price, name and
 * image are all derived from that level.
 */
package me.pou.appa.windows;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Window extends Thing {

    public Window(ItemSource source, int curveIndex) {
        super(source, encode(source.getCount(), curveIndex));
    }

    /**
     * Keeps the low three decimal digits, so typeOf(5012) is 12. The split holds only while types
     * stay below 1000.
     */
    public static int typeOf(int it) {
        return it % 1000;
    }

    /**
     * Puts the level above the type, so encode(10, 6) gives 6010.
     */
    public static int encode(int type, int level) {
        return level * 1000 + type;
    }

    /**
     * Looks up a cached bitmap under a key such as "12_3". On a miss it loads the style's base
     * image and tints it unless colorPoints is 6. It then draws the result under the overlay
     * through WindowLayers and saves it. A null from loading or tinting is returned without being
     * cached.
     */
    public static Bitmap loadBitmap(int type, int colorPoints) {
        String key = type + "_" + colorPoints;
        Bitmap bitmap = App.loadCachedBitmap("windows", key);
        if (bitmap == null) {
            bitmap = AppUtils.loadImage("house/windows/" + type + "/red.png");
            if (colorPoints != 6) {
                bitmap = BallColors.tintBall(bitmap, colorPoints);
            }
            if (bitmap != null) {
                bitmap = AppUtils.renderBitmap(bitmap.getWidth(), bitmap.getHeight(), new WindowLayers(bitmap, type));
            }
            if (bitmap != null) {
                App.saveBitmap(bitmap, "windows", key);
            }
        }
        return bitmap;
    }

    @Override
    public int getType() {
        return 38;
    }

    /**
     * Style 10, 11 or 12 gives 20, style 20 gives 40, style 30 gives 60, and any other style gives
     * 0. The purchase item argument is not read.
     */
    @Override
    public int getValueFor(PurchaseItem purchaseItem) {
        int point;
        switch (getStyle()) {
            case 10:
            case 11:
            case 12:
                point = 20;
                break;
            case 20:
                point = 40;
                break;
            case 30:
                point = 60;
                break;
            default:
                point = 0;
                break;
        }
        return point;
    }

    public int getStyle() {
        return owner.getCount();
    }

    @Override
    public int getCostFor(PurchaseItem purchaseItem) {
        return 1999;
    }

    public int getLevel() {
        return getCounter() / 1000;
    }

    /**
     * Depends only on the level, so windows of different styles at the same level share one price.
     */
    public int getPrice() {
        return BallColors.ballColor(getLevel());
    }

    public String getName() {
        return App.getStringByName(BallColors.ballName(getLevel()));
    }

    public Bitmap getImage() {
        return loadBitmap(getStyle(), getLevel());
    }
}
