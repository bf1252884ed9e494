/*
 * Describes one mask shop category whose id packs a shape and up to three color numbers. getRows
 * and getColumns expand the category into twenty child MaskItems or MaskVariants, chosen by how
 * many color slots are still zero. loadBitmap finds a representative MaskVariant through a
 * TreeNavigator and renders it for the category button. getTitle and getSubtitle name the chosen
 * colors for the menus.
 */
package me.pou.appa.masks;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.BallColors;

public class MaskItem extends ItemSource
{
    public MaskItem(final int n) {
        super(n);
    }
    
    /**
     * The last three decimal digits are the shape. An id below 1000 is a bare shape, and
     * getShape(3) equals 3.
     */
    private int getShape(final int n) {
        return n % 1000;
    }
    
    // Packed id: shape in the low three digits, then two digits per color component
    private int getComponent(final int n, final int n2) {
        // Example id 30507002: component 1 is 30507002 / 1000 % 100 = 7, component 2 is 305 % 100
        // = 5, and component 3 is 3.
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
     * Returns 1 for every shape. In this class getRows therefore returns null and getColumns
     * always takes its first case.
     */
    private int getVariantCount(final int n) {
        return 1;
    }
    
    /**
     * Picks a lookup key and returns the found variant's 0.7-scale render. It returns null when no
     * key is built or nothing is found.
     */
    public Bitmap loadBitmap(final TreeNavigator treeNavigator, final SparseArray sparseArray, final SparseArray sparseArray2) {
        final int count = this.getCount();
        final int shape = this.getShape(count);
        int packPair = 0;
        // A bare shape id (below 1000) uses a fixed key per shape. Only shapes 1 to 3 get one, so
        // any other bare id leaves packPair at 0.
        if (count == shape) {
            switch (count) {
                case 1: {
                    packPair = Thing.packPair(count, 1);
                    break;
                }
                case 2: {
                    packPair = Thing.packPair(count, 16);
                    break;
                }
                case 3: {
                    packPair = Thing.packPair(count, 6);
                    break;
                }
                default: {
                    break;
                }
            }
        }
        else {
            final int component = this.getComponent(count, 1);
            int component2 = this.getComponent(count, 2);
            // A missing second color falls back to the first, so an id with only color 7 looks up
            // 7 and 7.
            if (component2 == 0) {
                component2 = component;
            }
            // Three-variant shapes need a key with all three colors, and the second color is
            // repeated as the third.
            if (this.getVariantCount(shape) == 3) {
                packPair = Thing.packFullKey(shape, component, component2, component2);
            }
            else {
                packPair = Thing.packKey(shape, component, component2);
            }
        }
        // Zero means no key was chosen, so the navigator is not consulted.
        if (packPair != 0) {
            final MaskVariant maskVariant = (MaskVariant)treeNavigator.find(packPair, sparseArray, sparseArray2);
            if (maskVariant != null) {
                return maskVariant.render(0.7f);
            }
        }
        return null;
    }
    
    @Override
    public ArrayList getRows() {
        final int count = this.getCount();
        final int variantCount = this.getVariantCount(this.getShape(count));
        if (variantCount <= 1) {
            return null;
        }
        // With the first color unset, the twenty rows are items for colors 1 to 20 in the first
        // slot. They are built with Thing.packShifted using a last argument of 3.
        if (this.getComponent(count, 1) == 0) {
            final ArrayList<MaskItem> list = new ArrayList<MaskItem>();
            for (int i = 1; i <= 20; ++i) {
                list.add(new MaskItem(Thing.packShifted(count, i, 3)));
            }
            return (ArrayList)list;
        }
        // Only a shape with three variants whose second color is still zero gets the second level
        // of rows.
        if (variantCount <= 2 || this.getComponent(count, 2) != 0) {
            return null;
        }
        final ArrayList<MaskItem> list2 = new ArrayList<MaskItem>();
        for (int j = 1; j <= 20; ++j) {
            list2.add(new MaskItem(Thing.packShifted(count, j, 5)));
        }
        return (ArrayList)list2;
    }
    
    @Override
    public ArrayList getColumns() {
        final int count = this.getCount();
        // Every case yields twenty MaskVariants, one per color 1 to 20, built with
        // Thing.packShifted. The last argument is 3, 5 or 7 for one, two or three variant counts.
        // Case 2 and the default return null while the colors they build on are still zero.
        switch (this.getVariantCount(this.getShape(count))) {
            case 1: {
                final ArrayList<MaskVariant> list = new ArrayList<MaskVariant>();
                for (int i = 1; i <= 20; ++i) {
                    list.add(new MaskVariant(this, Thing.packShifted(count, i, 3)));
                }
                return (ArrayList)list;
            }
            case 2: {
                if (this.getComponent(count, 1) == 0) {
                    return null;
                }
                final ArrayList<MaskVariant> list2 = new ArrayList<MaskVariant>();
                for (int j = 1; j <= 20; ++j) {
                    list2.add(new MaskVariant(this, Thing.packShifted(count, j, 5)));
                }
                return (ArrayList)list2;
            }
            default: {
                if (this.getComponent(count, 1) == 0 || this.getComponent(count, 2) == 0) {
                    return null;
                }
                final ArrayList<MaskVariant> list3 = new ArrayList<MaskVariant>();
                for (int k = 1; k <= 20; ++k) {
                    list3.add(new MaskVariant(this, Thing.packShifted(count, k, 7)));
                }
                return (ArrayList)list3;
            }
        }
    }
    
    /**
     * Without a first color the title is a localized prompt. Otherwise it is the first color's
     * name, joined by a hyphen to the second color's name when there is one.
     */
    public String getTitle() {
        final int count = this.getCount();
        final int component = this.getComponent(count, 1);
        if (component == 0) {
            return App.getStringByName("select_color");
        }
        String s = BallColors.localizedBallName(component);
        final int component2 = this.getComponent(count, 2);
        if (component2 != 0) {
            s = String.valueOf(s) + "-" + BallColors.localizedBallName(component2);
        }
        return s;
    }
    
    /**
     * A bare shape has no subtitle. Otherwise the subtitle is the second color's name if set, else
     * the first's.
     */
    public String getSubtitle() {
        final int count = this.getCount();
        if (count == this.getShape(count)) {
            return "";
        }
        final int component = this.getComponent(count, 1);
        final int component2 = this.getComponent(count, 2);
        if (component != 0) {
            return BallColors.localizedBallName((component2 != 0) ? component2 : component);
        }
        return "";
    }
}
