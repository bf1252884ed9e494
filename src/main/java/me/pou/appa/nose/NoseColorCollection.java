/*
 * Presents the nose colour catalogue as a tree navigator with no ordinary content: getRoots and
 * getNode return null, every pass check succeeds, and every name resolves to the fixed key.
 */
package me.pou.appa.nose;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class NoseColorCollection extends TreeNavigator {

    public NoseColorCollection() {
        super(42);
    }

    @Override
    public String getNameFor(int type, int sub) {
        return getKey();
    }

    @Override
    public ItemSource getNode(int n) {
        return null;
    }

    @Override
    public ArrayList getRoots() {
        return null;
    }

    @Override
    public boolean canPass(int taps, int day) {
        return true;
    }

    @Override
    public ArrayList getExtraRoots() {
        ArrayList list = new ArrayList();
        for (int i = 1; i <= 20; i++) {
            list.add(new NoseColor(i));
        }
        return list;
    }

    @Override
    public String getKey() {
        return "nosCol";
    }

    @Override
    public boolean requiresTrack() {
        return true;
    }
}
