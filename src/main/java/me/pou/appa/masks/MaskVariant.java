/*
 * Represents one colored mask, identified by a packed id whose low three digits give the shape and
 * whose higher digit pairs give up to three colors. render builds the shop image at a given scale:
 * it checks the bitmap cache under masks/s plus the scale, keyed by the id, and otherwise renders
 * the first layer. renderLayer tints a scaled mask image with BallColors and caches it, and
 * loadMask caches the untinted scaled image. Price, value and vertical offset are fixed per shape,
 * and getColorName turns the packed colors into a localized label.
 */
package me.pou.appa.masks;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class MaskVariant extends Thing
{
    public MaskVariant(final ItemSource itemSource, final int n) {
        super(itemSource, n);
    }
    
    private int getShape(final int n) {
        return n % 1000;
    }
    
    // Packed id: shape in the low three digits, then two digits per color component
    int getComponent(final int n, final int n2) {
        // With id 30507002 the components are 7, 5 and 3. Component 3 is not reduced modulo 100.
        switch (n2) {
            case 1: {
                return n / 1000 % 100;
            }
            case 2: {
                return n / 100000 % 100;
            }
            default: {
                return n / 10000000;
            }
        }
    }
    
    /**
     * n is the shape, n2 the layer number, n3 the color and n4 the scale. For example (2, 1, 7,
     * 0.7f) reads mask 2/l1 and caches the tinted copy as masks/s0.7/2/l1 under the name 7.
     */
    final Bitmap renderLayer(final int n, final int n2, final int n3, final float n4) {
        final String string = new StringBuilder(String.valueOf(n)).append("/l").append(n2).toString();
        // Color 6 returns the untinted scaled mask. loadMask caches that image in the same folder
        // under the name 6, so both paths share one cache entry.
        if (n3 == 6) {
            return this.loadMask(string, n4);
        }
        final String string2 = "masks/s" + n4 + "/" + string;
        final String string3 = "" + n3;
        final Bitmap loadCachedBitmap = App.loadCachedBitmap(string2, string3);
        if (loadCachedBitmap != null) {
            return loadCachedBitmap;
        }
        final Bitmap tintBall = BallColors.tintBall(this.loadMask(string, n4), n3);
        App.saveBitmap(tintBall, string2, string3);
        return tintBall;
    }
    
    /**
     * At full scale the PNG is loaded every time with no caching. Other scales are cached after
     * the first resize.
     */
    private Bitmap loadMask(final String s, final float n) {
        if (n == 1.0f) {
            return AppUtils.loadImage("masks/" + s + ".png");
        }
        final String string = "masks/s" + n + "/" + s;
        final Bitmap loadCachedBitmap = App.loadCachedBitmap(string, "6");
        if (loadCachedBitmap != null) {
            return loadCachedBitmap;
        }
        final Bitmap scaleBitmap = AppUtils.scaleBitmap(AppUtils.loadImage("masks/" + s + ".png"), n);
        App.saveBitmap(scaleBitmap, string, "6");
        return scaleBitmap;
    }
    
    /**
     * Returns 1 for every shape, so render keeps the single tinted first layer and never builds a
     * MaskDrawer.
     */
    private int getVariantCount(final int n) {
        return 1;
    }
    
    @Override
    public int getType() {
        return 48;
    }
    
    @Override
    public int getValueFor(final PurchaseItem purchaseItem) {
        // Shapes 1, 2 and 3 have values 50, 60 and 70. Any other shape is worth 0.
        switch (this.getShape(this.getCounter())) {
            case 1: {
                return 50;
            }
            case 2: {
                return 60;
            }
            case 3: {
                return 70;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * The cache key is the whole id, so each color combination at each scale is stored on its own.
     */
    public Bitmap render(final float n) {
        final int counter = this.getCounter();
        final int shape = this.getShape(counter);
        final String string = "masks/s" + n;
        final String string2 = "" + counter;
        Bitmap renderBitmap = App.loadCachedBitmap(string, string2);
        if (renderBitmap == null) {
            final int component = this.getComponent(counter, 1);
            final int variantCount = this.getVariantCount(shape);
            final Bitmap renderLayer = this.renderLayer(shape, 1, component, n);
            Bitmap renderBitmap2 = renderLayer;
            // With more than one variant, MaskDrawer draws the extra tinted layers over the first
            // on a bitmap of the same size.
            if (variantCount > 1) {
                if (renderLayer != null) {
                    renderBitmap2 = AppUtils.renderBitmap(renderLayer.getWidth(), renderLayer.getHeight(), new MaskDrawer(this, renderLayer, shape, counter, n, variantCount));
                }
                else {
                    renderBitmap2 = renderBitmap;
                }
            }
            renderBitmap = renderBitmap2;
            App.saveBitmap(renderBitmap2, string, string2);
        }
        return renderBitmap;
    }
    
    @Override
    public int getCostFor(final PurchaseItem purchaseItem) {
        // Shapes 1, 2 and 3 cost 999, 1299 and 1599. Any other shape costs 0.
        switch (this.getShape(this.getCounter())) {
            case 1: {
                return 999;
            }
            case 2: {
                return 1299;
            }
            case 3: {
                return 1599;
            }
            default: {
                return 0;
            }
        }
    }
    
    public String getColorName() {
        // n drops the shape digits: for 30507002 it is 30507, giving color 7, then 5 and then 3.
        final int n = this.getCounter() / 1000;
        String localizedBallName = "";
        final int n2 = n % 100;
        // With no first color the name stays empty.
        if (n2 != 0) {
            localizedBallName = BallColors.localizedBallName(n2);
            final int n3 = n / 100 % 100;
            if (n3 != 0) {
                final int n4 = n / 10000 % 100;
                // When a third color is set, its name alone replaces the others. When only two are
                // set, the name is the first and second joined by a hyphen, for example the names
                // of 7 and 5.
                if (n4 != 0) {
                    localizedBallName = BallColors.localizedBallName(n4);
                }
                else {
                    localizedBallName = String.valueOf(localizedBallName) + "-" + BallColors.localizedBallName(n3);
                }
            }
        }
        return localizedBallName;
    }
    
    /**
     * Shape 2 shifts up by 3 and shape 3 by 17. Every other shape has no offset.
     */
    public int getYOffset() {
        switch (this.getShape(this.getCounter())) {
            case 2: {
                return -3;
            }
            case 3: {
                return -17;
            }
            default: {
                return 0;
            }
        }
    }
}
