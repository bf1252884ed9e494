/*
 * A single wig, named by the same packed code as WigCategory, with its price, value, colour name,
 * per-style draw offsets and images. Plain styles use one image tinted with the part 1 colour.
 * Style 100 stacks three layers, each tinted with its own part colour, through WigLayerDrawer.
 * Tinted layers, scaled previews and finished icons are each stored through App under a path and
 * key, and looked up there before being built.
 */
package me.pou.appa.wigs;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class WigItem extends Thing {
    public WigItem(ItemSource owner, int i) {
        super(owner, i);
    }

    /**
     * This uses the same digit layout as WigCategory.partOf; the second parameter is the slot
     * number 1, 2 or 3, not a style.
     */
    private int partOf(int i, int styleOf) {
        if (styleOf == 1) {
            return (i / 1000) % 100;
        }
        return styleOf == 2 ? (i / 100000) % 100 : i / 10000000;
    }

    private int styleOf(int i) {
        return i % 1000;
    }

    /**
     * A static bridge that lets WigLayerDrawer read part colours from a code.
     */
    static int access$1600(WigItem wigItem, int i, int i2) {
        return wigItem.partOf(i, i2);
    }

    // Colour 6 is the untinted image; other colours are tinted and cached.
    final Bitmap loadLayer(int i, int i2, int i3, int i4, boolean z) {
        // i2 picks the style folder and i3 the layer; for example, style 100 layer 2 gives
        // "100/l2".
        String str = i2 + "/l" + i3;
        if (i4 == 6) {
            return loadImage(str, z);
        }
        // Tinted layers are stored under the image path with the colour number as key, with
        // previews kept in their own folder.
        String str2 = "wigs/" + (z ? "previews/" : "") + str;
        String str3 = "" + i4;
        Bitmap bitmap = App.loadCachedBitmap(str2, str3);
        if (bitmap != null) {
            return bitmap;
        }
        // The untinted source comes from loadImage, so previews are tinted after they are scaled
        // down.
        Bitmap tinted = BallColors.tintBall(loadImage(str, z), i4);
        App.saveBitmap(tinted, str2, str3);
        return tinted;
    }

    /**
     * Previews are scaled to 140 by 110 scaled units and cached under colour key "6", the key the
     * untinted image uses.
     */
    private Bitmap loadImage(String str, boolean z) {
        Bitmap bitmap;
        // Full-size images go straight to AppUtils.loadImage.
        if (!z) {
            return AppUtils.loadImage("wigs/" + str + ".png");
        }
        String str2 = "wigs/previews/" + str;
        bitmap = App.loadCachedBitmap(str2, "6");
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = AppUtils.fitBitmap(AppUtils.loadImage("wigs/" + str + ".png"),
                App.scale * 140.0f, App.scale * 110.0f);
        App.saveBitmap(bitmap, str2, "6");
        return bitmap;
    }

    @Override
    public int getType() {
        return 18;
    }

    @Override
    public int getValueFor(PurchaseItem purchaseItem) {
        // Value rises with the style number, except style 100, which shares 30 with style 40. An
        // unknown style is worth 0.
        switch (styleOf(getCounter())) {
            case 10:
                return 15;
            case 20:
                return 20;
            case 30:
                return 25;
            case 40:
            case 100:
                return 30;
            case 50:
                return 35;
            case 60:
                return 40;
            case 70:
                return 60;
            case 80:
                return 70;
            case 90:
                return 80;
            default:
                return 0;
        }
    }

    // Style 100 is drawn from three separately coloured layers.
    public Bitmap getIcon(boolean z) {
        int counter = getCounter();
        int styleOf = styleOf(counter);
        // Preview icons (z true) and full icons are stored in separate folders, each keyed by the
        // whole code.
        String str = "wigs" + (z ? "/options" : "");
        String str2 = "" + getCounter();
        Bitmap bitmap = App.loadCachedBitmap(str, str2);
        if (bitmap != null) {
            return bitmap;
        }
        // For plain styles, layer 1 alone is the finished icon.
        bitmap = loadLayer(counter, styleOf, 1, partOf(counter, 1), z);
        if (styleOf == 100) {
            // For style 100, a new bitmap the size of layer 1 is drawn by WigLayerDrawer with the
            // other layers on top. If layer 1 is null, null is passed to saveBitmap and returned.
            bitmap = bitmap != null ? AppUtils.renderBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    new WigLayerDrawer(this, bitmap, counter, styleOf, partOf(counter, 1), z)) : null;
        }
        App.saveBitmap(bitmap, str, str2);
        return bitmap;
    }

    @Override
    public int getCostFor(PurchaseItem purchaseItem) {
        // Style 100 costs 899, less than styles 40 to 90. A code with an unknown style costs 0.
        switch (styleOf(getCounter())) {
            case 10:
                return 399;
            case 20:
                return 599;
            case 30:
                return 799;
            case 40:
                return 999;
            case 50:
                return 1199;
            case 60:
                return 1399;
            case 70:
                return 1699;
            case 80:
                return 1799;
            case 90:
                return 1899;
            case 100:
                return 899;
            default:
                return 0;
        }
    }

    public String getName() {
        int counter = getCounter();
        // The name is a colour name: part 3 for layered style 100, part 1 otherwise, which is the
        // slot its item list varies.
        return App.getStringByName(BallColors.ballName(partOf(counter, styleOf(counter) == 100 ? 3 : 1)));
    }

    public int getXOffset() {
        // These are fixed per-style offsets shared by every colour variant of a style; styles not
        // listed get 0.
        switch (styleOf(getCounter())) {
            case 10:
                return -3;
            case 30:
                return -4;
            case 40:
                return -18;
            case 80:
                return -1;
            case 90:
                return 10;
            case 100:
                return 75;
            default:
                return 0;
        }
    }

    public int getYOffset() {
        switch (styleOf(getCounter())) {
            case 10:
                return -163;
            case 20:
                return -135;
            case 30:
                return -175;
            case 40:
                return -125;
            case 50:
                return -45;
            case 60:
                return -32;
            case 70:
                return -162;
            case 80:
                return -168;
            case 90:
                return -112;
            case 100:
                return -140;
            default:
                return 0;
        }
    }

    public int getZOffset() {
        // Only styles 40, 50, 60, 70 and 90 have a non-zero Z offset.
        switch (styleOf(getCounter())) {
            case 40:
                return -5;
            case 50:
            case 60:
                return -20;
            case 70:
                return -30;
            case 90:
                return -8;
            default:
                return 0;
        }
    }
}
