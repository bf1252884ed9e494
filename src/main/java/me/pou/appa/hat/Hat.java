/*
 * Models the hat catalogue as a tree of int ids; for one id it answers the child rows, the leaf
 * HatStyle columns, an icon and display strings. Plain ids name a style group or a single style.
 * Ids whose lowest three digits are 801 to 805 are packed: those digits give the category, the
 * two-digit fields at 10^3 and 10^5 hold color parts 1 and 2, and the digits from 10^7 up hold
 * part 3. normalizeId recovers the category, getPart reads one part, and getPartCount says how
 * many parts a category uses.
 */
package me.pou.appa.hat;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.BallColors;

public class Hat extends ItemSource {

    public Hat(int counter) {
        super(counter);
    }

    /**
     * Maps a stored item id to the node that holds it. Six series of twenty ids (e.g. 601 to 620
     * under 600) and six fixed ranges map to their group, and 300 to 318 map to the combined group
     * 3000. Every other id is handled by its low three digits.
     */
    public static final Hat fromId(int i) {
        Hat hat;
        if (isSeries(i, 600)) {
            hat = new Hat(600);
        } else if (isSeries(i, 620)) {
            hat = new Hat(620);
        } else if (isSeries(i, 580)) {
            hat = new Hat(580);
        } else if (isSeries(i, 740)) {
            hat = new Hat(740);
        } else if (isSeries(i, 760)) {
            hat = new Hat(760);
        } else if (isSeries(i, 780)) {
            hat = new Hat(780);
        } else if (isBetween(i, 101, 115)) {
            hat = new Hat(100);
        } else if (isBetween(i, 201, 212)) {
            hat = new Hat(200);
        } else if (isBetween(i, 300, 318)) {
            hat = new Hat(3000);
        } else if (isBetween(i, 401, 409)) {
            hat = new Hat(400);
        } else if (isBetween(i, 501, 506)) {
            hat = new Hat(500);
        } else if (isBetween(i, 701, 702)) {
            hat = new Hat(700);
        } else {
            // packed ids keep their color parts above the lowest three digits
            switch (i % 1000) {
                case 802:
                case 803:
                    hat = new Hat(i % 100000);
                    break;
                case 804:
                    hat = new Hat(i % 10000000);
                    break;
                default:
                    hat = new Hat(i % 1000);
            }
        }
        return hat;
    }

    private static boolean isBetween(int i, int min, int max) {
        return i >= min && i <= max;
    }

    /**
     * Reduces a packed id to its category, e.g. 406804 gives 804. An id whose low three digits are
     * not 801 to 805 is returned unchanged, so 311 stays 311 and 3000 stays 3000.
     */
    private int normalizeId(int i) {
        switch (i % 1000) {
            case 801:
            case 802:
            case 803:
            case 804:
            case 805:
                return i % 1000;
            default:
                break;
        }
        return i;
    }

    /**
     * True for the twenty ids just above series; series itself is excluded.
     */
    private static boolean isSeries(int i, int series) {
        return isBetween(i, series + 1, series + 20);
    }


    /**
     * Number of color parts a bare category packs: two for 802 and 803, three for 804, and one for
     * anything else, including 801 and 805.
     */
    private int getPartCount(int id) {
        switch (id) {
            case 802:
            case 803:
                return 2;
            case 804:
                return 3;
        }
        return 1;
    }

    /**
     * Part 1 is the two digits at 10^3 and part 2 the two at 10^5; part 3 is everything from 10^7
     * up, with no %100 limit. For 406804, part 1 is 6, part 2 is 4 and part 3 is 0.
     */
    private int getPart(int counter, int part) {
        return part == 1 ? (counter / 1000) % 100
                : part == 2 ? (counter / 100000) % 100
                : counter / 10000000;
    }

    /**
     * Resource key or text that names the item. An id equal to its category, or a category of 0,
     * is first checked against the fixed style keys. Packed 802 and 803 ids give the ball name of
     * part 1. An 804 id with part 2 set joins the two localized ball names with "-"; otherwise it
     * defers to getLabel. Anything else gives an empty string.
     */
    private String getStyleName(int i, int category) {
        if (i == category || category == 0) {
            switch (i) {
                case 100:
                    return "Mafia";
                case 200:
                    return "witch";
                case 300:
                    return "white";
                case 310:
                    return "colors";
                case 400:
                    return "Ascot";
                case 500:
                    return "pirate";
                case 580:
                    return "Beret";
                case 600:
                    return "Cap";
                case 620:
                    return "Rap Cap";
                case 700:
                    return "santa";
                case 740:
                    return "Bobble";
                case 760:
                    return "gnome";
                case 780:
                    return "elf";
                case 801:
                case 802:
                case 803:
                    return "select_color";
                case 804:
                    return "crown";
                case 805:
                    return "tiara";
                case 3000:
                    return "Posh";
                case 7000:
                    return "christmas";
                case 8000:
                    return "head_bow";
            }
        }
        switch (category) {
            case 802:
            case 803:
                return BallColors.ballName(getPart(i, 1));
            case 804: {
                int p2 = getPart(i, 2);
                return p2 != 0
                        ? (BallColors.localizedBallName(getPart(i, 1))
                        + "-" + BallColors.localizedBallName(p2))
                        : getLabel(i, category);
            }
        }
        return "";
    }

    /**
     * Picks one representative item id for this node and returns that style's icon from data.find.
     * It returns null when no id applies or the lookup finds nothing. Packed ids build a key from
     * their own parts, while base ids use a fixed sample child, e.g. 100 shows style 110.
     */
    public Bitmap loadIcon(TreeNavigator data, SparseArray itemCache, SparseArray categoryCache) {
        int counter = getCount();
        int category = normalizeId(counter);
        int lookup = 0;
        if (counter != category && category != 0) {
            int groupA = getPart(counter, 1);
            int groupB = getPart(counter, 2);

            // With only part 1 chosen, part 2 copies it, so the key repeats part 1 instead of
            // using 0.
            if (groupB == 0) {
                groupB = groupA;
            }
            int partCount = getPartCount(category);
            if (partCount == 3) {
                lookup = Thing.packFullKey(category, groupA, groupB, groupB);
            } else {
                // Categories with fewer than three parts take 18 as the second value, or 1 when
                // part 1 is already 18. The pair therefore never repeats a value, matching
                // getColumns, which skips i equal to part 1.
                lookup = Thing.packKey(category, groupA, groupA == 18 ? 1 : 18);
            }
        } else {
            switch (counter) {
                case 100:
                    lookup = 110;
                    break;
                case 200:
                    lookup = 211;
                    break;
                case 300:
                    lookup = 303;
                    break;
                case 310:
                    lookup = 317;
                    break;
                case 400:
                    lookup = 408;
                    break;
                case 500:
                    lookup = 501;
                    break;
                case 580:
                    lookup = 582;
                    break;
                case 600:
                    lookup = 617;
                    break;
                case 620:
                    lookup = 638;
                    break;
                case 700:
                case 7000:
                    lookup = 701;
                    break;
                case 740:
                    lookup = 759;
                    break;
                case 760:
                    lookup = 766;
                    break;
                case 780:
                    lookup = 796;
                    break;
                case 801:
                    lookup = Thing.packPair(801, 16);
                    break;
                case 802:
                    lookup = Thing.packKey(802, 6, 18);
                    break;
                case 803:
                    lookup = Thing.packKey(803, 10, 3);
                    break;
                case 804:
                    lookup = Thing.packFullKey(804, 4, 6, 14);
                    break;
                case 805:
                    lookup = Thing.packPair(805, 18);
                    break;
                case 3000:
                    lookup = 315;
                    break;
                case 8000:
                    lookup = Thing.packPair(801, 6);
                    break;
            }
        }

        // 0 means no icon: ids matched by no case above never reach data.find.
        if (lookup != 0) {
            HatStyle match = (HatStyle) data.find(lookup, itemCache, categoryCache);
            if (match != null) {
                return match.getIcon(true);
            }
        }
        return null;
    }

    /**
     * Secondary text key for the item. Base 801 to 803 have no label. An 804 id with part 1 set
     * uses the ball name of part 2, or of part 1 when part 2 is 0; e.g. 406804 uses part 2, which
     * is 4. Everything else falls through to getStyleName.
     */
    public String getLabel(int counter, int category) {
        if (counter == category || category == 0) {
            switch (counter) {
                case 801:
                case 802:
                case 803:
                    return "";
            }
        }
        switch (category) {
            case 804: {
                int p1 = getPart(counter, 1);
                if (p1 != 0) {
                    int p2 = getPart(counter, 2);
                    return BallColors.ballName(p2 != 0 ? p2 : p1);
                }
                break;
            }
        }
        return getStyleName(counter, category);
    }

    /**
     * Child nodes for navigation. The groups 8000, 3000 and 7000 list fixed sub-groups, e.g. 3000
     * lists 300 and 310. A packed category expands its first empty part. With part 1 at 0 it lists
     * twenty ids, one per value 1 to 20, at shift 3. A three-part id with part 1 set and part 2 at
     * 0 does the same at shift 5. All other ids return null.
     */
    @Override
    public ArrayList getRows() {
        ArrayList rows = null;
        int counter = getCount();
        if (counter == 8000) {
            rows = new ArrayList();
            rows.add(new Hat(801));
            rows.add(new Hat(802));
            rows.add(new Hat(803));

        } else if (counter == 3000) {
            rows = new ArrayList();
            rows.add(new Hat(300));
            rows.add(new Hat(310));
        } else if (counter == 7000) {
            rows = new ArrayList();
            rows.add(new Hat(700));
            rows.add(new Hat(780));
            rows.add(new Hat(760));

        } else {
            // normalizeId comes first because getPartCount matches only bare categories such as
            // 804, not packed ids like 406804.
            int partCount = getPartCount(normalizeId(counter));
            if (partCount > 1) {
                if (getPart(counter, 1) == 0) {
                    rows = new ArrayList();
                    for (int i = 1; i <= 20; ++i) {
                        // Shifts 3, 5 and 7 line up with the 10^3, 10^5 and 10^7 positions that
                        // getPart reads for parts 1, 2 and 3.
                        int item = Thing.packShifted(counter, i, 3);
                        rows.add(new Hat(item));
                    }
                } else if (partCount > 2
                        && getPart(counter, 2) == 0) {
                    rows = new ArrayList();
                    for (int i = 1; i <= 20; ++i) {
                        int item = Thing.packShifted(counter, i, 5);
                        rows.add(new Hat(item));
                    }
                }
            }
        }
        return rows;
    }

    /**
     * Leaf HatStyle items under this node, or null when the node only branches into rows. Fixed
     * groups list hand-picked style ids with color names, in display order rather than id order.
     * The six twenty-id series list counter+1 to counter+20 with no name, e.g. 601 to 620 for 600.
     */
    @Override
    public ArrayList getColumns() {
        ArrayList columns = null;
        int counter = getCount();
        switch (counter) {
            case 100:
                columns = new ArrayList();
                columns.add(new HatStyle(this, 101, "black-white"));
                columns.add(new HatStyle(this, 102, "black-red"));
                columns.add(new HatStyle(this, 103, "black-pink"));
                columns.add(new HatStyle(this, 104, "black-purple"));
                columns.add(new HatStyle(this, 113, "green-black"));
                columns.add(new HatStyle(this, 112, "blue-black"));
                columns.add(new HatStyle(this, 114, "orange-black"));
                columns.add(new HatStyle(this, 115, "rose-black"));
                columns.add(new HatStyle(this, 105, "purple-black"));
                columns.add(new HatStyle(this, 106, "purple-yellow"));
                columns.add(new HatStyle(this, 107, "yellow-black"));
                columns.add(new HatStyle(this, 108, "white-black"));
                columns.add(new HatStyle(this, 109, "white-red"));
                columns.add(new HatStyle(this, 110, "red-black"));
                columns.add(new HatStyle(this, 111, "gold-black"));
                break;
            case 200:
                columns = new ArrayList();
                columns.add(new HatStyle(this, 201, "black-white"));
                columns.add(new HatStyle(this, 202, "black-red"));
                columns.add(new HatStyle(this, 203, "black-pink"));
                columns.add(new HatStyle(this, 204, "black-purple"));
                columns.add(new HatStyle(this, 205, "black-green"));
                columns.add(new HatStyle(this, 206, "black-blue"));
                columns.add(new HatStyle(this, 207, "red-black"));
                columns.add(new HatStyle(this, 208, "pink-black"));
                columns.add(new HatStyle(this, 209, "purple-black"));
                columns.add(new HatStyle(this, 210, "green-black"));
                columns.add(new HatStyle(this, 211, "blue-black"));
                columns.add(new HatStyle(this, 212, "white-black"));
                break;

            case 300:
                columns = new ArrayList();
                columns.add(new HatStyle(this, 301, "white-1"));
                columns.add(new HatStyle(this, 302, "white-2"));
                columns.add(new HatStyle(this, 303, "white-3"));
                columns.add(new HatStyle(this, 304, "white-4"));
                columns.add(new HatStyle(this, 305, "white-5"));
                columns.add(new HatStyle(this, 306, "white-6"));
                columns.add(new HatStyle(this, 307, "white-7"));
                columns.add(new HatStyle(this, 308, "white-8"));
                columns.add(new HatStyle(this, 309, "white-9"));
                break;
            case 310:
                columns = new ArrayList();
                columns.add(new HatStyle(this, 311, "red"));
                columns.add(new HatStyle(this, 312, "green"));
                columns.add(new HatStyle(this, 313, "blue"));
                columns.add(new HatStyle(this, 314, "yellow"));
                columns.add(new HatStyle(this, 315, "orange"));
                columns.add(new HatStyle(this, 317, "purple"));
                columns.add(new HatStyle(this, 316, "rose"));
                columns.add(new HatStyle(this, 318, "black"));
                break;
            case 400:
                columns = new ArrayList();
                columns.add(new HatStyle(this, 401, "white"));
                columns.add(new HatStyle(this, 402, "red"));
                columns.add(new HatStyle(this, 403, "green"));
                columns.add(new HatStyle(this, 404, "orange"));
                columns.add(new HatStyle(this, 405, "blue"));
                columns.add(new HatStyle(this, 406, "yellow"));
                columns.add(new HatStyle(this, 407, "pink"));
                columns.add(new HatStyle(this, 408, "violet"));
                columns.add(new HatStyle(this, 409, "black"));
                break;
            case 500:
                columns = new ArrayList();
                columns.add(new HatStyle(this, 501, "white"));
                columns.add(new HatStyle(this, 502, "yellow"));
                columns.add(new HatStyle(this, 503, "green"));
                columns.add(new HatStyle(this, 504, "blue"));
                columns.add(new HatStyle(this, 505, "red"));
                columns.add(new HatStyle(this, 506, "purple"));
                break;
            case 700:
                columns = new ArrayList();
                columns.add(new HatStyle(this, 701, "red"));
                columns.add(new HatStyle(this, 702, "green"));
                break;
            case 580:
            case 600:
            case 620:
            case 740:
            case 760:
            case 780:
                columns = new ArrayList();
                for (int i = 1; i <= 20; ++i) {
                    int item = counter + i;
                    columns.add(new HatStyle(this, item, null));
                }
                break;
            // These groups only branch into rows, so columns stays null.
            case 3000:
            case 7000:
            case 8000:
                break;
            default:
                // Packed or unlisted ids: the columns fill the last open part once every part
                // before it is set.
                int normalized = normalizeId(counter);
                int partCount = getPartCount(normalized);
                // One-part categories such as 801 and 805 list twenty ids at shift 3.
                if (partCount == 1) {
                    columns = new ArrayList();
                    for (int i = 1; i <= 20; ++i) {
                        int item = Thing.packShifted(counter, i, 3);
                        columns.add(new HatStyle(this, item, null));
                    }
                } else if (partCount == 2) {
                    // Two-part ids need part 1 first. They then list the other nineteen values for
                    // part 2, leaving out i equal to part 1, so part 1 = 6 skips 6.
                    int p1 = getPart(counter, 1);
                    if (p1 != 0) {
                        columns = new ArrayList();
                        for (int i = 1; i <= 20; ++i) {
                            if (p1 != i) {
                                int item = Thing.packShifted(counter, i, 5);
                                columns.add(new HatStyle(this, item, null));
                            }
                        }
                    }
                } else {
                    // Three-part ids list part 3 only when parts 1 and 2 are both set; otherwise
                    // columns stays null and getRows supplies the choices.
                    if (getPart(counter, 1) != 0 && getPart(counter, 2) != 0) {
                        columns = new ArrayList();
                        for (int i = 1; i <= 20; ++i) {
                            int item = Thing.packShifted(counter, i, 7);
                            columns.add(new HatStyle(this, item, null));
                        }
                    }
                }
        }
        return columns;
    }

    /**
     * Category of this node's id, e.g. 406804 gives 804 and 110 stays 110.
     */
    public int getCategory() {
        return normalizeId(getCount());
    }

    /**
     * Resolves getStyleName through App.getStringByName; getDescription does the same with
     * getLabel.
     */
    public String getName() {
        int counter = getCount();
        int category = normalizeId(counter);
        return App.getStringByName(getStyleName(counter, category));
    }

    public String getDescription() {
        int counter = getCount();
        int category = normalizeId(counter);
        return App.getStringByName(getLabel(counter, category));
    }
}
