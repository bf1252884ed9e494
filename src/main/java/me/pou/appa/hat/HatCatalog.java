/*
 * Defines the hat catalogue's tree for the store. It holds a fixed list of thirteen root Hat
 * categories, looks up nodes by counter through Hat.fromId, and gates entries by version. HatStore
 * passes a new instance of it to NodeStore and reads roots, nodes and index adjustment through
 * that source.
 */
package me.pou.appa.hat;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

// Tree navigator producing the category hierarchy of the hat catalog.
public class HatCatalog extends TreeNavigator {

    public HatCatalog() {
        super(11);
    }

    @Override
    public String getNameFor(int counter, int level) {
        return getKey();
    }

    @Override
    public ArrayList getRoots() {
        // A new list is built on each call, so callers can change it without affecting later
        // results. Its order is the button order on the top-level category screen.
        ArrayList hats = new ArrayList();
        hats.add(new Hat(8000));
        hats.add(new Hat(100));
        hats.add(new Hat(500));
        hats.add(new Hat(600));
        hats.add(new Hat(620));
        hats.add(new Hat(580));
        hats.add(new Hat(740));
        hats.add(new Hat(200));
        hats.add(new Hat(3000));
        hats.add(new Hat(400));
        hats.add(new Hat(804));
        hats.add(new Hat(805));
        hats.add(new Hat(7000));
        return hats;
    }

    @Override
    public ItemSource getNode(int counter) {
        return Hat.fromId(counter);
    }

    @Override
    public ArrayList getExtraRoots() {
        return null;
    }

    @Override
    public String getKey() {
        return "hats";
    }

    @Override
    public boolean requiresTrack() {
        return true;
    }

    @Override
    public boolean canPass(int index, int version) {
        // The index is ignored, so only the version decides.
        return (version >= 197);
    }
}
