/*
 * Describes the wig catalogue to the shared TreeNavigator: type 18, save key "wigs", the ten
 * top-level style categories, and how ids from older saves map onto current codes. Every node name
 * is the same key.
 */
package me.pou.appa.wigs;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class WigCatalog extends TreeNavigator {
    public WigCatalog() {
        super(18);
    }

    @Override
    public boolean requiresTrack() {
        return true;
    }

    @Override
    public String getKey() {
        return "wigs";
    }

    @Override
    public String getNameFor(int i, int i2) {
        return getKey();
    }

    @Override
    public ArrayList getExtraRoots() {
        return null;
    }

    @Override
    public boolean canPass(int i, int i2) {
        // Returns true only for format numbers of 172 and above; older formats go through
        // adjustIndex.
        return i2 >= 172;
    }

    // Rearranges the digits of ids saved with a format below 172.
    @Override
    public int adjustIndex(int i, int i2, int i3) {
        if (i3 < 172) {
            // Example: id 1230 with format 100 gives i4 = 1200, then (1230 - 1200) * 1000 = 30000
            // plus 1200 / 10 = 120, so the result is 30120.
            int i4 = (i / 100) * 100;
            i = ((i - i4) * 1000) + (i4 / 10);
        }
        return i;
    }

    @Override
    public ArrayList getRoots() {
        ArrayList arrayList = new ArrayList();
        // Style 100 is listed fourth, right after 30, so the root buttons follow this order rather
        // than numeric order.
        arrayList.add(new WigCategory(10));
        arrayList.add(new WigCategory(20));
        arrayList.add(new WigCategory(30));
        arrayList.add(new WigCategory(100));
        arrayList.add(new WigCategory(40));
        arrayList.add(new WigCategory(50));
        arrayList.add(new WigCategory(60));
        arrayList.add(new WigCategory(70));
        arrayList.add(new WigCategory(80));
        arrayList.add(new WigCategory(90));
        return arrayList;
    }

    @Override
    public ItemSource getNode(int i) {
        // Only the style digits of i are kept, so any full code maps back to its bare style
        // category.
        return new WigCategory(i % 1000);
    }
}
