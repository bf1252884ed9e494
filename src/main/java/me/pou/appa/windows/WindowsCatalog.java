/*
 * Catalog tree for windows under category 38, with the five window styles 10, 11, 12, 20 and 30 as
 * its roots.
 */
package me.pou.appa.windows;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class WindowsCatalog extends TreeNavigator {

    public WindowsCatalog() {
        super(38);
    }

    @Override
    public String getNameFor(int it, int len) {
        // Every entry gets the catalog key as its name, whatever the arguments.
        return getKey();
    }

    @Override
    public ItemSource getNode(int it) {
        // Recovers the style from an encoded id, so getNode(6010) returns WindowType(10).
        return new WindowType(Window.typeOf(it));
    }

    @Override
    public ArrayList getRoots() {
        ArrayList itemSources = new ArrayList();
        itemSources.add(new WindowType(10));
        itemSources.add(new WindowType(11));
        itemSources.add(new WindowType(12));
        itemSources.add(new WindowType(20));
        itemSources.add(new WindowType(30));
        return itemSources;
    }

    @Override
    public boolean canPass(int it, int len) {
        // The first argument is not read; only len of 160 or more passes.
        return len >= 160;
    }

    @Override
    public ArrayList getExtraRoots() {
        return null;
    }

    @Override
    public String getKey() {
        return "windows";
    }

    @Override
    public boolean requiresTrack() {
        return true;
    }
}
