/*
 * Catalog tree for shoes under the key "shoes". It has three roots, for indices 10, 20 and 30, and
 * accepts every entry whatever the version. Node ids are turned back into ShoeItem nodes.
 */
package me.pou.appa.shoes;

import java.util.ArrayList;

import me.pou.appa.creature.ItemSource;
import me.pou.appa.store.TreeNavigator;

public class ShoeCatalog extends TreeNavigator {
    public ShoeCatalog() {
        super(44);
    }

    @Override
    public String getKey() {
        return "shoes";
    }

    @Override
    public ItemSource getNode(int id) {
        // Drops the category digits so a packed Shoe id maps back to its ShoeItem, for example
        // 180618010 becomes 618010.
        return new ShoeItem(id % 10000000);
    }

    @Override
    public boolean requiresTrack() {
        return true;
    }

    @Override
    public boolean canPass(int id, int version) {
        return true;
    }

    @Override
    public String getNameFor(int version, int id) {
        return getKey();
    }

    @Override
    public ArrayList getRoots() {
        ArrayList list = new ArrayList();

        list.add(new ShoeItem(10));
        list.add(new ShoeItem(20));
        list.add(new ShoeItem(30));

        return list;
    }

    @Override
    public ArrayList getExtraRoots() {
        return null;
    }
}
