/*
 * Describes one hat inside a Hat category and derives everything about it from its counter and
 * category id: prices, a second per-hat value, layer colours, display names, drawing offsets and
 * the icon bitmap. Multi-colour hats pack their colours into the counter as two-digit groups,
 * while some categories store one colour as the counter minus the category id. Icons are built
 * from layer images tinted with BallColors and composed by HatLayerDrawer or HatOptionDrawer. They
 * are cached through App.loadCachedBitmap and App.saveBitmap and reused when the cache returns
 * them.
 */
package me.pou.appa.hat;

import android.graphics.Bitmap;
import android.text.TextUtils;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

// An individual hat within a category; holds rendering, pricing, and display-name logic.
public class HatStyle extends Thing {

    /**
     * When set, getDisplayName and getIcon use this instead of the counter-derived colours. A
     * value containing '-' is split into parts, and each part is localized.
     */
    private String name; // Optional hardcoded display name, overrides the generated one.

    public HatStyle(ItemSource owner, int counter, String name) {
        super(owner, counter);
        this.name = name;
    }

    // Loads a specific hat texture, optionally from the cache with a color variant applied.
    final Bitmap loadImage(int category, int type, int color, boolean preview) {
        // For example, category 804 and type 2 give the path "804/l2".
        String path = category + "/l" + type;

        // Color 6 uses the untinted image.
        if (color == 6)
            return loadBitmap(path, preview);

        // Tinted copies are cached apart for full images and previews, keyed by path with the
        // colour as the value, for example "hats/previews/804/l2" with "5".
        String key = "hats/" + (preview ? "previews/" : "") + path;
        String val = color + "";
        Bitmap bitmap = App.loadCachedBitmap(key, val);

        // If the bitmap is not cached, then generate and save one.
        if (bitmap == null) {
            // The untinted source comes through loadBitmap, so in preview mode it is already the
            // fitted preview before tinting.
            bitmap = BallColors.tintBall(loadBitmap(path, preview), color);
            App.saveBitmap(bitmap, key, val);
        }

        return bitmap;
    }

    /**
     * Full images are read from "hats/<key>.png" on each call with no caching. Previews are fitted
     * into 140 by 110 times App.scale and cached under "hats/previews/<key>" with the value "6".
     */
    Bitmap loadBitmap(String key, boolean preview) {
        // Load either the small preview or the full-resolution bitmap.
        Bitmap bitmap;
        if (!preview) {
            return AppUtils.loadImage("hats/" + key + ".png");
        } else {

            String path = "hats/previews/" + key;
            bitmap = App.loadCachedBitmap(path, "6");

            // If the bitmap is not cached, then generate and save one.
            if (bitmap == null) {
                Bitmap source = AppUtils.loadImage("hats/" + key + ".png");
                bitmap = AppUtils.fitBitmap(source, 140 * App.scale, 110 * App.scale);

                App.saveBitmap(bitmap, path, "6");
            }
        }

        return bitmap;
    }

    // Category id of the owning hat category.
    private int getCategoryId() {
        // Assumes the owner is a Hat; any other ItemSource would throw ClassCastException.
        return ((Hat) owner).getCategory();
    }

    @Override
    public int getType() {
        return 11;
    }

    // Returns the price of this hat.
    @Override
    public int getCostFor(PurchaseItem item) {
        // In the inner switches, counters that are not listed reach the break. Those hats, like
        // any category that is not listed, cost 0. Example: in category 500, counter 501 costs 999
        // and any other counter costs 1499.
        int counter = getCounter();
        int type = getCategoryId();

        switch (type) {
        case 100:
            switch (counter) {
            case 101:
                return 499;
            case 102:
            case 103:
            case 104:
                return 999;
            case 105:
            case 112:
                return 1499;
            case 106:
                return 1499;
            case 107:
                return 1999;
            case 108:
                return 2999;
            case 109:
                return 3999;
            case 110:
                return 5499;
            case 111:
                return 5999;
            case 113:
            case 114:
            case 115:
                return 1499;
            }
            break;

        case 200:
            switch (counter) {
            case 201:
                return 999;
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
                return 1499;
            case 207:
                return 2499;
            case 208:
            case 209:
            case 210:
            case 211:
                return 2499;
            case 212:
                return 3999;
            }
            break;

        case 300:
            return 2999;
        case 310:
            return 3999;
        case 400:
            return 4999;
        case 500:
            return (counter == 501) ? 999 : 1499;
        case 580:
            return 4999;
        case 600:
            return 2999;
        case 620:
            return 3999;
        case 700:
            return 5999;
        case 740:
            return 3999;
        case 760:
            return 4499;
        case 780:
            return 5499;
        case 801:
            return 499;
        case 802:
            return 599;
        case 803:
            return 699;
        case 804:
            return 4999;
        case 805:
            return 5499;
        }
        return 0;
    }

    @Override
    public int getValueFor(PurchaseItem item) {
        int counter = getCounter();
        // This is one more than the current level curve value, so hats that return it follow that
        // curve instead of holding a fixed number.
        int aDatum = PetState.levelCurve.getValue() + 1;

        // Same layout as getCostFor: listed counters or categories give a fixed number or aDatum,
        // and everything else gives 0.
        switch (getCategoryId()) {
        case 100:
            switch (counter) {
            case 101:
                return 1;
            case 102:
            case 103:
            case 104:
                return 5;
            case 105:
            case 112:
                return aDatum;
            case 106:
                return aDatum;
            case 107:
                return 10;
            case 108:
                return 15;
            case 109:
            case 110:
                return 20;
            case 111:
                return 40;
            case 113:
            case 114:
            case 115:
                return aDatum;
            }
            break;
        case 200:
            switch (counter) {
            case 201:
                return 1;
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
                return 5;
            case 207:
            case 208:
                return 10;
            case 209:
            case 210:
            case 211:
                return 10;
            case 212:
                return 15;
            }
            break;

        case 300:
            return 20;
        case 310:
            return 25;
        case 400:
            return 35;
        case 500:
            return (counter == 501) ? 30 : 35;
        case 580:
            return 80;
        case 600:
            return 40;
        case 620:
            return 80;
        case 700:
            return aDatum;
        case 740:
            return 40;
        case 760:
            return 45;
        case 780:
            return 50;
        case 801:
            return 20;
        case 802:
            return 25;
        case 803:
            return 30;
        case 804:
            return 60;
        case 805:
            return 60;
        }
        return 0;
    }

    // Creates the drawable icon for a hat, adding layer and overlay images.
    public Bitmap getIcon(boolean preview) {
        int counter = getCounter();
        int category = getCategoryId();

        // Full icons and previews are cached under different keys, both with the counter as the
        // value.
        String key = "hats" + (preview ? "/options" : "");
        String val = counter + "";
        Bitmap bitmap = App.loadCachedBitmap(key, val);

        // If the bitmap is not cached, then generate and save one.
        if (bitmap == null) {
            Bitmap ball = null;

            // Check for a manually set name.
            if (name != null) {
                // Hat 702 uses the red image, tinted.
                if (counter == 702) {
                    // Counter 702 ignores its name's image and tints the category's "red" image
                    // with colour 16.
                    String path = category + "/red";
                    ball = loadBitmap(path, preview);
                    ball = BallColors.tintBall(ball, 16);
                } else {
                    // Other named hats load "<category>/<name>" untinted.
                    String path = category + "/" + name;
                    ball = loadBitmap(path, preview);
                }
            } else {
                // Color of the first layer and the number of layers.
                int level = getLevel(counter, 1);
                // getLayerCount gives 2 for categories 802 and 803, 3 for 804, and 1 for all
                // others.
                int count = getLayerCount(category);

                // Example: in category 620, counter 621 gives level 1 and loads "620/black", while
                // counter 625 gives 5 and a tinted "620/l1".
                if (category == 620 && level == 1) {
                    // Category 620 uses the black image for color 1.
                    ball = loadBitmap(category + "/black", preview);
                } else {
                    ball = loadImage(category, 1, level, preview);
                }

                // HatLayerDrawer receives the category as its hat id, the counter as its level,
                // and the first layer's colour as its rarity. It uses that rarity for the third
                // layer of category 803.
                if (count > 1) {
                    // Add layers on top of each other.
                    if (ball != null)
                        ball = AppUtils.renderBitmap(ball.getWidth(), ball.getHeight(),
                                new HatLayerDrawer(this, ball, category, counter, preview, count, level));
                    else
                        ball = bitmap;
                } else {
                    // Among single-layer hats, only category 780 gets the "/o" overlay through
                    // HatOptionDrawer.
                    if (category == 780) {
                        // Draw the category's overlay image on top.
                        ball = AppUtils.renderBitmap(ball.getWidth(), ball.getHeight(),
                                new HatOptionDrawer(this, ball, category, preview));
                    }
                }
            }

            // Whatever was built is saved, so later calls with the same key and counter can take
            // the cached copy.
            App.saveBitmap(ball, key, val);
            bitmap = ball;
        }

        return bitmap;
    }

    private int getLayerCount(int category) {
        // Some hats consist of multiple layers.
        switch (category) {
        case 802:
        case 803:
            return 2;
        case 804:
            return 3;
        default:
            return 1;
        }
    }

    // Extracts one of up to 3 layer values from a hat's counter using 2-decimal packing.
    int getLevel(int counter, int offset) {
        // The listed categories hold a single colour, the counter minus the category id, whatever
        // the offset. For example, counter 612 in category 600 gives 12.
        int type = getCategoryId();

        switch (type) {
        case 580:
        case 600:
        case 620:
        case 740:
        case 760:
        case 780:
            return counter - type;
        // Otherwise the counter packs colours as decimal digit pairs. Offset 1 reads the thousands
        // pair, offset 2 the hundred-thousands pair, and offset 3 everything from ten millions up.
        // Example: 30405000 gives 5, 4 and 3.
        default:
            // Unpack the 2-decimal-digit value from the counter at the given offset.
            if (offset == 1)
                return (counter / 1000) % 100;
            else if (offset == 2)
                return (counter / 100000) % 100;
            else
                return counter / 10000000;
        }
    }

    // Returns the product's name; either hardcoded or composed with ball color.
    public String getDisplayName() {
        String label;

        // Hats with a set name use its localized strings.
        if (name != null) {

            // Each part is a string resource name; for example, "a-b" shows as the localized "a",
            // a hyphen, and the localized "b".
            if (name.contains("-")) {

                String[] parts = name.split("-");
                String[] results = new String[parts.length];

                for (int i = 0; i < parts.length; i++) {
                    results[i] = App.getStringByName(parts[i]);
                }

                label = TextUtils.join("-", results);
            } else {
                label = App.getStringByName(name);
            }
        } else {
            int counter = getCounter();
            int category = ((Hat) owner).getCategory();

            switch (category) {
            case 580:
            case 600:
            case 620:
            case 740:
            case 760:
            case 780:
                // These are the same single-colour categories as in getLevel, named by the counter
                // minus the category id.
                label = BallColors.localizedBallName(counter - category);
                break;
            default:
                int level = (counter / 1000) % 100;

                // A zero first colour gives an empty label.
                if (level == 0) {
                    label = "";
                } else {
                    label = BallColors.localizedBallName(level);

                    // Example: counter 405000 has first colour 5, second colour 4 and no third, so
                    // the label is the name of 5, a hyphen, and the name of 4.
                    int second = (counter / 100000) % 100;

                    // Include the second ball name if present.
                    if (second != 0) {

                        int third = (counter / 10000000) % 100;

                        if (third != 0) {
                            label = BallColors.localizedBallName(third);
                        } else {
                            label = label + "-" + BallColors.localizedBallName(second);
                        }
                    }
                }
                break;
            }
        }

        return label;
    }

    // X-offset per hat category.
    public int getXOffset() {
        // Per-category constants; categories not listed, including 100, 200, 500, 740, 804 and
        // 805, return 0.
        switch (getCategoryId()) {
        case 580:
            return 11;
        case 760:
            return 5;
        case 600:
            return -20;
        case 620:
            return -30;
        case 780:
            return 1;
        case 801:
        case 802:
        case 803:
            return -50;
        case 300:
        case 310:
            return 40;
        case 400:
            return 25;
        case 700:
            return 20;
        default:
            return 0;
        }
    }

    // Y-offset per hat category.
    public int getYOffset() {
        // Every listed category gives a negative value, and any category not listed returns 0.
        switch (getCategoryId()) {
        case 200:
            return -200;
        case 100:
            return -160;
        case 300:
        case 310:
        case 400:
            return -150;
        case 700:
            return -170;
        case 500:
            return -160;
        case 580:
            return -135;
        case 600:
            return -147;
        case 620:
            return -156;
        case 760:
            return -205;
        case 740:
            return -180;
        case 780:
            return -210;
        case 801:
        case 802:
        case 803:
            return -130;
        case 804:
            return -153;
        case 805:
            return -145;
        default:
            return 0;
        }
    }
}
