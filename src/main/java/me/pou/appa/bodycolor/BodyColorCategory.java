/*
 * Registers the body-color catalogue with the store tree as a TreeNavigator for category 2, saved
 * under the key "bodyColors". Its items come only from getExtraRoots, since getRoots and getNode
 * both return null. It also holds the COLOR_ id constants that BodyColor, BodyColorSlot and
 * BodyColorData switch on.
 */
package me.pou.appa.bodycolor;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class BodyColorCategory extends TreeNavigator {

    private static final String SKEY = "bodyColors";

    public static final int CATEGORY = 2;

    /**
     * Ids 1 to 22, one per color. BodyColorData writes the selected id under "a" and reads it back
     * with getNode, so an existing value must keep its meaning.
     */
    public static final int COLOR_BROWN = 1,
            COLOR_TURQ = 2,
            COLOR_RED = 3,
            COLOR_ORANGE = 4,
            COLOR_YELLOW = 5,
            COLOR_GREEN = 6,
            COLOR_ROSE = 7,
            COLOR_WHITE = 8,
            COLOR_VIOLET = 9,
            COLOR_SALMON = 10,
            COLOR_OLIVE = 11,
            COLOR_AQUA = 12,
            COLOR_GOLD = 13,
            COLOR_GREY = 14,
            COLOR_BLACK = 15,
            COLOR_FUSCHIA = 16,
            COLOR_MAGENTA = 17,
            COLOR_PURPLE = 18,
            COLOR_CYAN = 19,
            COLOR_BLUE = 20,
            COLOR_PINK = 21,
            COLOR_LIME = 22;

    public BodyColorCategory() {
        super(CATEGORY);
    }

    @Override
    public ItemSource getNode(int id) {
        return null;
    }

    @Override
    public ArrayList getRoots() {
        return null;
    }

    @Override
    public String getKey() {
        return SKEY;
    }

    @Override
    public boolean requiresTrack() {
        return true;
    }

    /**
     * Passes an item only at priority 160 or above; the id is ignored, so every color has the same
     * threshold.
     */
    @Override
    public boolean canPass(int id, int priority) {
        return priority >= 160;
    }

    /**
     * Builds a new list on each call, holding each COLOR_ constant exactly once (22 entries).
     * BodyColorScreen lays out cards in this list order, not in id order. Each int is a 24-bit RGB
     * value.
     */
    @Override
    public ArrayList getExtraRoots() {
        ArrayList list = new ArrayList();
        list.add(new BodyColor(COLOR_BROWN, 0xD3A15B));
        list.add(new BodyColor(COLOR_YELLOW, 0xFFFF40));
        list.add(new BodyColor(COLOR_GREEN, 0x40FF40));
        list.add(new BodyColor(COLOR_TURQ, 0x40BfFF));
        list.add(new BodyColor(COLOR_RED, 0xFF5858));
        list.add(new BodyColor(COLOR_ORANGE, 0xFF9933));
        list.add(new BodyColor(COLOR_ROSE, 0xFF5990));
        list.add(new BodyColor(COLOR_FUSCHIA, 0xFF59C8));
        list.add(new BodyColor(COLOR_MAGENTA, 0xF159FF));
        list.add(new BodyColor(COLOR_PURPLE, 0xC859FF));
        list.add(new BodyColor(COLOR_VIOLET, 0x9159FF));
        list.add(new BodyColor(COLOR_BLUE, 0x407FFF));
        list.add(new BodyColor(COLOR_CYAN, 0x38FFFF));
        list.add(new BodyColor(COLOR_AQUA, 0x38FFBD));
        list.add(new BodyColor(COLOR_LIME, 0xB3FF1A));
        list.add(new BodyColor(COLOR_PINK, 0xFF8095));
        list.add(new BodyColor(COLOR_SALMON, 0xFF8155));
        list.add(new BodyColor(COLOR_OLIVE, 0xB6CD1B));
        list.add(new BodyColor(COLOR_GOLD, 0xE7BE19));
        list.add(new BodyColor(COLOR_WHITE, 0xFFFFFF));
        list.add(new BodyColor(COLOR_BLACK, 0x000000));
        list.add(new BodyColor(COLOR_GREY, 0xB5B5B5));
        return list;
    }

    /**
     * Returns the category key for every id and priority.
     */
    @Override
    public String getNameFor(int id, int priority) {
        return getKey();
    }
}
