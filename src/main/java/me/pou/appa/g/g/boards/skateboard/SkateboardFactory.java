/*
 * Tree navigator for type 46 boards. getRoots offers variants for board ids 1 to 9. getNode maps a
 * full board counter back to the variant one level above it by keeping only the digit groups that
 * variant uses. Every counter is named by the fixed key "sktbDk", and canPass returns
 * requiresTrack, which always returns true.
 */
package me.pou.appa.g.g.boards.skateboard;

import java.util.ArrayList;

import me.pou.appa.creature.ItemSource;
import me.pou.appa.store.TreeNavigator;

public class SkateboardFactory extends TreeNavigator {

    public SkateboardFactory() {
        super(46);
    }

    @Override
    public String getKey() {
        return "sktbDk";
    }

    @Override
    public boolean requiresTrack() {
        return true;
    }

    @Override
    public String getNameFor(int counter, int paintId) {
        return getKey();
    }

    @Override
    public ItemSource getNode(int counter) {
        // Example: counter 50312007 (board 7) gives 50312007 % 10000000 = 312007, keeping board id
        // 7, part 1 = 12 and part 2 = 3. For boards 2–5, % 100000 keeps the id and part 1, so
        // 312003 becomes 12003. Any other id keeps only the id.
        switch (counter % 1000) {
            case 2:
            case 3:
            case 4:
            case 5:
                return new SkateboardVariant(counter % 100000);
            case 6:
            case 7:
            case 8:
            case 9:
                return new SkateboardVariant(counter % 10000000);
            default:
                return new SkateboardVariant(counter % 1000);
        }
    }

    @Override
    public ArrayList getRoots() {
        ArrayList roots = new ArrayList();
        roots.add(new SkateboardVariant(1));
        roots.add(new SkateboardVariant(2));
        roots.add(new SkateboardVariant(3));
        roots.add(new SkateboardVariant(4));
        roots.add(new SkateboardVariant(5));
        roots.add(new SkateboardVariant(6));
        roots.add(new SkateboardVariant(7));
        roots.add(new SkateboardVariant(8));
        roots.add(new SkateboardVariant(9));
        return roots;
    }

    @Override
    public boolean canPass(int first, int second) {
        return requiresTrack();
    }

    @Override
    public ArrayList getExtraRoots() {
        return null;
    }
}
