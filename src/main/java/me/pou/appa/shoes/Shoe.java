/*
 * A purchasable shoe whose counter is a packed id holding index, type, palette and category. Its
 * methods decode that id to choose prices, names and image files. Images are tinted with
 * BallColors unless the chosen color number is 6, and are cached by name so later calls reuse
 * them. getThumbnail stacks the icon layers and the preview through ShoeDrawer.
 */
package me.pou.appa.shoes;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Shoe extends Thing {
    public Shoe(ItemSource o, int idx) {
        super(o, idx);
    }

    // Packs the index, type, palette and category into one id
    public static final int encode(int index, int type, int pal, int catId) {
        // Example: encode(10, 18, 6, 18) = 180000000 + 600000 + 18000 + 10 = 180618010; index must
        // stay below 1000 and type and palette below 100, or the fields run into each other.
        return (catId * 10000000) + (pal * 100000) + (type * 1000) + index;
    }

    /**
     * The lowest three digits, for example 10 for 180618010.
     */
    int getIndex(int id) {
        return id % 1000;
    }

    /**
     * (id / 1000) % 100, for example 180618 % 100 = 18 for 180618010.
     */
    final int getVariant(int id) {
        return (id / 1000) % 100;
    }

    /**
     * (id / 100000) % 100, for example 1806 % 100 = 6 for 180618010.
     */
    final int getColor(int id) {
        return (id / 100000) % 100;
    }

    /**
     * All digits from the ten-millions place up, for example 18 for 180618010.
     */
    private int getCategoryId(int id) {
        return id / 10000000;
    }

    public Bitmap getPreview() {
        int id = getCounter();
        int color = getIndex(id);
        Bitmap b;
        int catId = getCategoryId(id);
        // Index 30 uses sprite ls2 and every other index uses ls1; category 6 loads it untinted,
        // any other category is tinted with the category number and cached as ls<type>_<catId>.
        int type = (color == 30 ? 2 : 1);
        String filename = "shoes/ls" + type + ".png";

        if(catId == 6)
            b = AppUtils.loadImage(filename);
        else {
            String nm = "ls" + type + "_" + catId;

            b = App.loadCachedBitmap("shoes", nm);
            if(b == null) {
                b = BallColors.tintBall(AppUtils.loadImage(filename), catId);
                App.saveBitmap(b, "shoes", nm);
            }
        }

        return b;
    }

    public Bitmap getIcon(int type) {
        int id = getCounter();
        int color = getIndex(id);
        // Type 1 tints with the variant field and type 2 with the color field.
        int pal = (type == 1 ? getVariant(id) : getColor(id));
        String nm = "l" + type;
        String path = nm;

        // Type 2, and type 1 at index 20, read from a per-index folder; for example, index 20 with
        // type 2 loads shoes/20/l2.png and caches it as 20_l2_<pal>.
        if((type == 1 && color == 20) || type == 2) {
            path = color + "/" + nm;
            nm = color + "_" + nm;
        }

        String filename = "shoes/" + path + ".png";

        Bitmap b;

        // Palette 6 uses the file as is; other palettes are tinted and cached under name plus
        // palette.
        if(pal == 6)
            b = AppUtils.loadImage(filename);
        else {
            String cacheNm = nm + "_" + pal;

            b = App.loadCachedBitmap("shoes", cacheNm);
            if(b == null) {
                b = BallColors.tintBall(AppUtils.loadImage(filename), pal);
                App.saveBitmap(b, "shoes", cacheNm);
            }
        }

        return b;
    }

    @Override
    public int getValueFor(PurchaseItem window) {
        int price = 1;
        int color = getIndex(getCounter());

        // Index 30, 20 and 10 give 100, 80 and 60; any other index keeps 1.
        switch(color) {
            case 30:
                price = 100;
            break;

            case 20:
                price = 80;
            break;

            case 10:
                price = 60;
            break;
        }

        return price;
    }

    public int getItemWidth() {
        return 128;
    }

    public int getItemHeight() {
        return 80;
    }

    @Override
    public int getCostFor(PurchaseItem window) {
        int cost = 1;
        int color = getIndex(getCounter());

        // Index 30, 20 and 10 cost 2999, 2499 and 1999; any other index keeps 1.
        switch(color) {
            case 30:
                cost = 2999;
            break;

            case 20:
                cost = 2499;
            break;

            case 10:
                cost = 1999;
            break;
        }

        return cost;
    }

    public String getName() {
        // The name is the ball-color name of the category number.
        return App.getStringByName(BallColors.ballName(getCategoryId(getCounter())));
    }

    public Bitmap getThumbnail() {
        // Cached under the full packed id; on a miss the type-1 icon's size sets the canvas and
        // ShoeDrawer paints the layers.
        String cacheKey = "" + getCounter();
        Bitmap b = App.loadCachedBitmap("shoes", cacheKey);

        if(b == null) {
            Bitmap base = getIcon(1);

            if(base != null)
                b = AppUtils.renderBitmap(base.getWidth(), base.getHeight(), new ShoeDrawer(this, base));

            App.saveBitmap(b, "shoes", cacheKey);
        }

        return b;
    }

    @Override
    public int getType() {
        // Matches the 44 passed to the ShoeCatalog constructor.
        return 44;
    }
}
