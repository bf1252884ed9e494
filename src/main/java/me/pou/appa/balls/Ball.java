/*
 * Describes one ball in the shop: its price, reward value, display name, picture, size and sound.
 * Every answer is picked by the owning pack's code taken modulo 1000, and sometimes also by this
 * ball's own counter id. Pictures come from three sources: a plain asset, a tinted or blended
 * asset kept in the "balls" bitmap cache under the counter, or, for basketballs, two tinted layers
 * drawn together through BallPainter. Names are either localized from the label or built from
 * color, flag or country lookups decoded from the counter.
 */
package me.pou.appa.balls;

import android.graphics.Bitmap;
import android.text.TextUtils;

import me.pou.appa.App;
import me.pou.appa.sound.Sounds;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.FlagUtil;

public class Ball extends Thing
{
    /**
     * Asset or string key for the ball. It is null for balls whose name and picture are decoded
     * from the counter instead.
     */
    private String label;
    
    public Ball(final ItemSource owner, final int counter, final String label) {
        super(owner, counter);
        this.label = label;
    }
    
    /**
     * Packs a flag id into the thousands and the set into the low three digits. For example,
     * encodeId(501, 7) gives 7501, and getName and getImage recover the 7 as counter / 1000.
     */
    public static final int encodeId(final int setId, final int flagId) {
        return flagId * 1000 + setId;
    }
    
    /**
     * Price lookup. Pack codes are reduced modulo 1000, so every basketball sub-pack, such as
     * 5300, is priced like 300. Codes not listed, such as 500, cost 0.
     */
    @Override
    public int getCostFor(final PurchaseItem purchaseItem) {
        switch (this.owner.getCount() % 1000) {
            default: {
                return 0;
            }
            case 100: {
                return 99;
            }
            case 200: {
                return 299;
            }
            case 150: {
                return 649;
            }
            case 400: {
                // Volleyball ball 418 costs 499, ball 404 costs 599, and the rest of that pack
                // cost 549.
                switch (this.getCounter() - 400) {
                    case 18: {
                        return 499;
                    }
                    case 4: {
                        return 599;
                    }
                    default: {
                        return 549;
                    }
                }
            }
            case 480: {
                // In the colors pack, ball 498 is cheaper (799) than the others (999).
                return (18 == this.getCounter() - 480) ? 799 : 999;
            }
            case 300: {
                return 799;
            }
            case 700: {
                // Beach balls are priced in pairs by their exact id, so 701 and 702 cost 999 and
                // 707 and 708 cost 2499. Any other id costs 0.
                switch (this.getCounter()) {
                    case 702:
                    case 701: {
                        return 999;
                    }
                    case 704:
                    case 703: {
                        return 1499;
                    }
                    case 706:
                    case 705: {
                        return 1999;
                    }
                    case 708:
                    case 707: {
                        return 2499;
                    }
                    default: {
                        return 0;
                    }
                }
            }
            case 600:
            case 601:
            case 602: {
                return 1999;
            }
            case 510:
            case 511:
            case 512: {
                return 1499;
            }
        }
    }
    
    /**
     * Builds the shown name. A non-null label is localized as a string resource name. A null label
     * means the name comes from the counter, according to the pack type.
     */
    public String getName() {
        String text = "";
        if (this.label != null) {
            // Each hyphen-separated piece is looked up on its own and the results are rejoined
            // with "-". For example, "beach_ball-3" becomes the lookup of "beach_ball", then "-",
            // then the lookup of "3".
            if (this.label.contains("-")) {
                final String[] splitName = this.label.split("-");
                final String[] localizedName = new String[splitName.length];
                for (int i = 0; i < splitName.length; ++i) {
                    localizedName[i] = App.getStringByName(splitName[i]);
                }
                return TextUtils.join("-", (Object[])localizedName);
            }
            text = App.getStringByName(this.label);
        }
        else {
            final int counter = this.getCounter();
            final int count = this.owner.getCount();
            switch (count % 1000) {
                case 300: {
                    // Basketball counters hold the set color in the thousands and the row color
                    // above 100000. For example, 205300 gives set 205300 / 1000 % 100 = 5 and flag
                    // 2.
                    final int set = counter / 1000 % 100;
                    final int flag = counter / 100000;
                    text = String.valueOf(BallColors.localizedBallName(set)) + "-" + BallColors.localizedBallName(flag);
                    break;
                }
                case 510:
                case 511:
                case 512: {
                    // Country balls were built with encodeId, so dividing by 1000 returns the flag
                    // id.
                    text = FlagUtil.localizedCountryName(counter / 1000);
                    break;
                }
                case 100:
                case 150:
                case 400:
                case 480: {
                    // Here count is the unreduced pack code, which is below 1000 for these packs.
                    // So, for example, ball 418 in pack 400 gives color index 18.
                    text = BallColors.localizedBallName(counter - count);
                    break;
                }
            }
        }
        return text;
    }
    
    /**
     * Returns the picture for this ball. Generated pictures are cached under the counter as text,
     * so only the first call pays for tinting or blending. The result may be null when an asset
     * fails to load.
     */
    public Bitmap getImage() {
        final int counter = this.getCounter();
        final int count = this.owner.getCount() % 1000;
        final String cacheKey = String.valueOf(counter);
        Bitmap bitmap = null;
        switch (count) {
            case 100:
            case 150:
            case 400:
            case 480: {
                final int color = counter - count;
                // Color 6, volleyball 404 and colors ball 498 have their own drawn asset and skip
                // tinting. All other colors are made by tinting the pack's red.png.
                if (color == 6 || counter - 400 == 4 || counter - 480 == 18) {
                    bitmap = AppUtils.loadImage("balls/" + count + "/" + BallColors.ballName(color) + ".png");
                    break;
                }
                bitmap = App.loadCachedBitmap("balls", cacheKey);
                if (bitmap == null) {
                    bitmap = BallColors.tintBall(AppUtils.loadImage("balls/" + count + "/red.png"), color);
                    if (bitmap != null) {
                        App.saveBitmap(bitmap, "balls", cacheKey);
                        break;
                    }
                    break;
                }
                break;
            }
            case 510:
            case 511:
            case 512: {
                bitmap = App.loadCachedBitmap("balls", cacheKey);
                if (bitmap == null) {
                    final int flag = counter / 1000;
                    // Country balls lay the flag image from the 501 folder over the plain white
                    // ball from the 480 folder.
                    bitmap = AppUtils.blendBitmaps(AppUtils.loadImage("balls/480/white.png"), AppUtils.loadImage("balls/501/" + FlagUtil.countryName(flag) + ".png"));
                    App.saveBitmap(bitmap, "balls", cacheKey);
                    break;
                }
                break;
            }
            case 600:
            case 601:
            case 602: {
                bitmap = App.loadCachedBitmap("balls", cacheKey);
                if (bitmap == null) {
                    // Team balls use the same white base with the team artwork named by the label.
                    bitmap = AppUtils.blendBitmaps(AppUtils.loadImage("balls/480/white.png"), AppUtils.loadImage("balls/" + count + "/" + this.label + ".png"));
                    App.saveBitmap(bitmap, "balls", cacheKey);
                    break;
                }
                break;
            }
            case 300: {
                bitmap = App.loadCachedBitmap("balls", cacheKey);
                if (bitmap == null) {
                    // Basketball: layer 1 is tinted with the set color, and BallPainter then draws
                    // layer 2 tinted with the flag color on top. For example, 205300 gives a layer
                    // 1 tinted 5 and a layer 2 tinted 2.
                    final int color = counter / 1000 % 100;
                    final int flag = counter / 100000;
                    final Bitmap bitmap2 = this.loadBitmap(1, count, color);
                    if (bitmap2 != null) {
                        bitmap = AppUtils.renderBitmap(bitmap2.getWidth(), bitmap2.getHeight(), new BallPainter(this, bitmap2, count, flag));
                        App.saveBitmap(bitmap, "balls", cacheKey);
                        break;
                    }
                    App.saveBitmap(bitmap, "balls", cacheKey);
                    break;
                }
                break;
            }
            default: {
                // Packs with no generated art, such as tennis or beach balls, load
                // balls/<code>/<label>.png directly, for example balls/200/tennis.png.
                bitmap = AppUtils.loadImage("balls/" + count + "/" + this.label + ".png");
                break;
            }
        }
        return bitmap;
    }
    
    /**
     * Loads layer l<row> of a set's folder tinted to a color. Color 6 uses the untinted file, and
     * every other color is cached.
     */
    public Bitmap loadBitmap(final int row, final int set, final int color) {
        Bitmap bitmap;
        if (color == 6) {
            bitmap = AppUtils.loadImage("balls/" + set + "/l" + row + ".png");
        }
        else {
            // For example, row 1 of set 300 in color 5 is cached as "300_l1_5".
            final String cacheKey = set + "_l" + row + "_" + color;
            bitmap = App.loadCachedBitmap("balls", cacheKey);
            if (bitmap == null) {
                bitmap = BallColors.tintBall(AppUtils.loadImage("balls/" + set + "/l" + row + ".png"), color);
                App.saveBitmap(bitmap, "balls", cacheKey);
            }
        }
        return bitmap;
    }
    
    /**
     * Picks a sound id rather than a color. Only the exact pack code 700 gets the beach ball
     * sound.
     */
    public int getColor() {
        return (this.owner.getCount() == 700) ? Sounds.BEACH_BALL : Sounds.BALL;
    }
    
    /**
     * Draw scale by pack type: ping pong balls are drawn 1.5 times larger, tennis 1.25 times, and
     * basketball and volleyball 0.75 times.
     */
    public float getScale() {
        switch (this.owner.getCount() % 1000) {
            default: {
                return 1.0f;
            }
            case 100: {
                return 1.5f;
            }
            case 200: {
                return 1.25f;
            }
            case 300:
            case 400: {
                return 0.75f;
            }
        }
    }
    
    @Override
    public int getType() {
        return 1;
    }
    
    /**
     * Reward value. It follows the same pack and id keys as getCostFor, with 0 for unlisted packs
     * and unknown beach ball ids.
     */
    @Override
    public int getValueFor(final PurchaseItem purchaseItem) {
        switch (this.owner.getCount() % 1000) {
            default: {
                return 0;
            }
            case 100: {
                return 5;
            }
            case 200: {
                return 10;
            }
            case 150: {
                return 30;
            }
            case 400: {
                return 20;
            }
            case 480: {
                return (18 == this.getCounter() - 480) ? 20 : 40;
            }
            case 300: {
                return 30;
            }
            case 700: {
                switch (this.getCounter()) {
                    case 701:
                    case 702: {
                        return 30;
                    }
                    case 703:
                    case 704: {
                        return 50;
                    }
                    case 705:
                    case 706: {
                        return 70;
                    }
                    case 707:
                    case 708: {
                        return 90;
                    }
                    default: {
                        return 0;
                    }
                }
            }
            case 600:
            case 601:
            case 602: {
                return 60;
            }
            case 510:
            case 511:
            case 512: {
                return 50;
            }
        }
    }
}
