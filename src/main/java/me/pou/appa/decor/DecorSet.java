/*
 * Registers the full catalogue of Wallpaper entries and tracks seven equipped slots chosen from
 * it. The constructor fills the list through addItem. applyEffect then restores saved state,
 * migrates old save versions and falls back to fixed default entries for any slot left null.
 * getTitle writes the same slots back as JSON. The slot fields stay null until applyEffect or
 * resetSlots runs, so getTitle depends on one of them having been called first.
 */
package me.pou.appa.decor;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.Upgrade;

import org.json.JSONObject;
import org.json.JSONStringer;

public class DecorSet extends ItemList {

    /**
     * Equipped entries. The methods shown assign them only from lookups into this set's own list.
     * Each one is written under a one-letter key in getTitle and read back from the same key in
     * applyEffect.
     */
    public Wallpaper headSlot;
    public Wallpaper topSlot;
    public Wallpaper legSlot;
    public Wallpaper footSlot;
    public Wallpaper bodySlot;
    public Wallpaper handSlot;
    public Wallpaper eyeSlot;

    public DecorSet(PetState owner) {

        super(owner);

        // Computed once per construction from whatever the shared level curve holds at that
        // moment. It is reused as the last argument of the entry numbered 128 and of all twelve
        // entries in group 500.
        int maxLevel = PetState.levelCurve.getValue() + 1;

        // Entries are grouped by their first argument, and every group code used here is one of
        // the codes DecorMenu passes to WallpaperButton. The second arguments of this group, 1 to
        // 23, include every number the init methods and the version migration pass to findById.
        addItem(new Wallpaper(0, 4, 0xFFFFFFFF, 49, 1));

        addItem(new Wallpaper(0, 2, 0xFFFF8080, 99, 1));
        addItem(new Wallpaper(0, 11, 0xFF00FFFF, 99, 1));
        addItem(new Wallpaper(0, 5, 0xFF67FF6E, 99, 1));
        addItem(new Wallpaper(0, 6, 0xFFFFF951, 99, 1));
        addItem(new Wallpaper(0, 3, 0xFFFFA64C, 99, 1));
        addItem(new Wallpaper(0, 7, 0xFFFF66A8, 99, 1));
        addItem(new Wallpaper(0, 8, 0xFFFF66FF, 99, 1));

        addItem(new Wallpaper(0, 17, 0xFFFF7F00, 199, 10));
        addItem(new Wallpaper(0, 13, 0xFFFF0059, 199, 10));
        addItem(new Wallpaper(0, 18, 0xFFFF00AA, 199, 10));
        addItem(new Wallpaper(0, 16, 0xFFFF00FF, 199, 10));
        addItem(new Wallpaper(0, 10, 0xFFD400FF, 199, 10));
        addItem(new Wallpaper(0, 14, 0xFF7F00FF, 199, 10));
        addItem(new Wallpaper(0, 12, 0xFF0055FF, 199, 10));
        addItem(new Wallpaper(0, 1, 0xFF00C0FF, 199, 10));
        addItem(new Wallpaper(0, 19, 0xFF00FF00, 199, 10));
        addItem(new Wallpaper(0, 15, 0xFFAAFF00, 199, 10));

        addItem(new Wallpaper(0, 9, 0xFFFFD400, 299, 20));

        addItem(new Wallpaper(0, 20, 0xFFBFBFBF, 449, 40));
        addItem(new Wallpaper(0, 21, 0xFF808080, 449, 40));
        addItem(new Wallpaper(0, 22, 0xFF404040, 449, 40));

        addItem(new Wallpaper(0, 23, 0xFF000000, 699, 60));

        // From here on every entry passes 0 as the third argument; only group 0 passes non-zero
        // values there.
        addItem(new Wallpaper(100, 111, 0, 199, 4));
        addItem(new Wallpaper(100, 112, 0, 199, 4));
        addItem(new Wallpaper(100, 113, 0, 199, 4));
        addItem(new Wallpaper(100, 114, 0, 199, 4));

        addItem(new Wallpaper(100, 121, 0, 299, 8));
        addItem(new Wallpaper(100, 122, 0, 299, 8));
        addItem(new Wallpaper(100, 123, 0, 299, 8));
        addItem(new Wallpaper(100, 124, 0, 299, 8));

        addItem(new Wallpaper(100, 128, 0, 399, maxLevel));

        addItem(new Wallpaper(100, 131, 0, 499, 16));
        addItem(new Wallpaper(100, 132, 0, 499, 16));
        addItem(new Wallpaper(100, 133, 0, 499, 16));
        addItem(new Wallpaper(100, 134, 0, 499, 16));
        addItem(new Wallpaper(100, 135, 0, 499, 16));
        addItem(new Wallpaper(100, 136, 0, 499, 16));

        addItem(new Wallpaper(100, 141, 0, 599, 20));

        addItem(new Wallpaper(100, 151, 0, 699, 22));

        addItem(new Wallpaper(100, 161, 0, 799, 26));
        addItem(new Wallpaper(100, 162, 0, 799, 26));

        addItem(new Wallpaper(100, 171, 0, 999, 30));

        addItem(new Wallpaper(200, 211, 0, 199, 3));

        addItem(new Wallpaper(200, 221, 0, 299, 6));
        addItem(new Wallpaper(200, 222, 0, 299, 6));
        addItem(new Wallpaper(200, 223, 0, 299, 6));

        addItem(new Wallpaper(200, 231, 0, 399, 11));
        addItem(new Wallpaper(200, 232, 0, 399, 11));
        addItem(new Wallpaper(200, 233, 0, 399, 11));

        addItem(new Wallpaper(200, 241, 0, 499, 14));

        addItem(new Wallpaper(200, 242, 0, 599, 14));
        addItem(new Wallpaper(200, 243, 0, 599, 14));

        addItem(new Wallpaper(200, 251, 0, 699, 17));
        addItem(new Wallpaper(200, 252, 0, 699, 17));
        addItem(new Wallpaper(200, 253, 0, 699, 17));

        addItem(new Wallpaper(200, 261, 0, 799, 20));
        addItem(new Wallpaper(200, 262, 0, 799, 20));
        addItem(new Wallpaper(200, 263, 0, 799, 20));

        addItem(new Wallpaper(200, 271, 0, 899, 25));
        addItem(new Wallpaper(200, 272, 0, 899, 25));

        addItem(new Wallpaper(200, 281, 0, 999, 30));
        addItem(new Wallpaper(200, 282, 0, 999, 30));

        addItem(new Wallpaper(300, 311, 0, 199, 2));
        addItem(new Wallpaper(300, 312, 0, 199, 2));

        addItem(new Wallpaper(300, 321, 0, 299, 5));
        addItem(new Wallpaper(300, 322, 0, 299, 5));

        addItem(new Wallpaper(300, 331, 0, 399, 7));
        addItem(new Wallpaper(300, 332, 0, 399, 7));
        addItem(new Wallpaper(300, 333, 0, 399, 7));
        addItem(new Wallpaper(300, 334, 0, 499, 7));

        addItem(new Wallpaper(300, 341, 0, 499, 7));

        addItem(new Wallpaper(300, 351, 0, 599, 11));
        addItem(new Wallpaper(300, 352, 0, 599, 11));
        addItem(new Wallpaper(300, 353, 0, 599, 11));

        addItem(new Wallpaper(300, 731, 0, 699, 13));

        addItem(new Wallpaper(300, 371, 0, 799, 21));
        addItem(new Wallpaper(300, 372, 0, 799, 21));
        addItem(new Wallpaper(300, 373, 0, 799, 21));

        addItem(new Wallpaper(300, 374, 0, 899, 25));
        addItem(new Wallpaper(300, 375, 0, 899, 25));

        addItem(new Wallpaper(300, 381, 0, 999, 30));
        addItem(new Wallpaper(300, 382, 0, 999, 30));

        addItem(new Wallpaper(400, 411, 0, 399, 4));
        addItem(new Wallpaper(400, 412, 0, 399, 4));

        addItem(new Wallpaper(400, 421, 0, 499, 6));
        addItem(new Wallpaper(400, 422, 0, 499, 6));
        addItem(new Wallpaper(400, 423, 0, 499, 6));

        addItem(new Wallpaper(400, 431, 0, 599, 9));
        addItem(new Wallpaper(400, 432, 0, 599, 9));
        addItem(new Wallpaper(400, 433, 0, 599, 9));

        addItem(new Wallpaper(400, 441, 0, 699, 12));
        addItem(new Wallpaper(400, 442, 0, 699, 12));
        addItem(new Wallpaper(400, 443, 0, 699, 12));

        addItem(new Wallpaper(400, 451, 0, 799, 18));
        addItem(new Wallpaper(400, 452, 0, 799, 18));
        addItem(new Wallpaper(400, 453, 0, 799, 18));
        addItem(new Wallpaper(400, 454, 0, 799, 18));

        addItem(new Wallpaper(400, 461, 0, 899, 25));
        addItem(new Wallpaper(400, 462, 0, 899, 25));
        addItem(new Wallpaper(400, 463, 0, 899, 25));

        addItem(new Wallpaper(400, 472, 0, 999, 30));
        addItem(new Wallpaper(400, 471, 0, 999, 30));

        addItem(new Wallpaper(700, 701, 0, 199, 3));
        addItem(new Wallpaper(700, 702, 0, 199, 3));

        addItem(new Wallpaper(700, 703, 0, 299, 5));
        addItem(new Wallpaper(700, 704, 0, 299, 5));
        addItem(new Wallpaper(700, 705, 0, 299, 5));

        addItem(new Wallpaper(700, 711, 0, 399, 7));
        addItem(new Wallpaper(700, 712, 0, 399, 7));

        addItem(new Wallpaper(700, 721, 0, 499, 10));
        addItem(new Wallpaper(700, 722, 0, 499, 10));
        addItem(new Wallpaper(700, 723, 0, 499, 10));

        addItem(new Wallpaper(700, 741, 0, 699, 15));
        addItem(new Wallpaper(700, 742, 0, 699, 15));

        addItem(new Wallpaper(700, 751, 0, 799, 18));

        addItem(new Wallpaper(700, 761, 0, 899, 22));
        addItem(new Wallpaper(700, 762, 0, 899, 22));
        addItem(new Wallpaper(700, 763, 0, 899, 22));

        addItem(new Wallpaper(700, 362, 0, 999, 25));
        addItem(new Wallpaper(700, 361, 0, 999, 25));

        addItem(new Wallpaper(700, 771, 0, 999, 30));
        addItem(new Wallpaper(700, 781, 0, 999, 30));

        // The twelve entries of group 500 take the level-derived maxLevel as their last argument
        // instead of a fixed number.
        addItem(new Wallpaper(500, 501, 0, 1999, maxLevel));
        addItem(new Wallpaper(500, 502, 0, 1999, maxLevel));
        addItem(new Wallpaper(500, 503, 0, 1999, maxLevel));
        addItem(new Wallpaper(500, 504, 0, 1999, maxLevel));
        addItem(new Wallpaper(500, 505, 0, 1999, maxLevel));
        addItem(new Wallpaper(500, 506, 0, 1999, maxLevel));
        addItem(new Wallpaper(500, 507, 0, 1999, maxLevel));
        addItem(new Wallpaper(500, 508, 0, 1999, maxLevel));
        addItem(new Wallpaper(500, 509, 0, 1999, maxLevel));
        addItem(new Wallpaper(500, 510, 0, 1999, maxLevel));
        addItem(new Wallpaper(500, 511, 0, 1999, maxLevel));
        addItem(new Wallpaper(500, 512, 0, 1999, maxLevel));

        // Adds nineteen entries to each of groups 620, 600 and 640, one of each per pass: index 1
        // adds 621, 601 and 641, and index 19 adds 639, 619 and 659. The three groups differ only
        // in their last argument, 10, 30 and 60.
        int index = 1;

        while (index <= 19) {

            addItem(new Wallpaper(620, index + 620, 0, 999, 10));

            addItem(new Wallpaper(600, index + 600, 0, 999, 30));

            addItem(new Wallpaper(640, index + 640, 0, 999, 60));

            index++;
        }
    }

    /**
     * Looks up 2, stores the result as the head slot and sets its gained value to 1; the cast
     * needs the lookup to return a Wallpaper. The other init methods follow the same pattern with
     * their own fixed number.
     */
    private void initHeadSlot() {
        headSlot = (Wallpaper) findById(2);
        headSlot.gained.set(1);
    }

    private void initTopSlot() {

        topSlot = (Wallpaper) findById(11);
        topSlot.gained.set(1);
    }

    private void initBodySlot() {

        bodySlot = (Wallpaper) findById(7);
        bodySlot.gained.set(1);
    }

    private void initHandSlot() {

        handSlot = (Wallpaper) findById(5);
        handSlot.gained.set(1);
    }

    private void initLegSlot() {
        legSlot = (Wallpaper) findById(6);
        legSlot.gained.set(1);
    }

    private void initFootSlot() {

        footSlot = (Wallpaper) findById(3);
        footSlot.gained.set(1);
    }

    private void initEyeSlot() {
        // Uses 4, the second argument of the very first entry the constructor registers.
        eyeSlot = (Wallpaper) findById(4);
        eyeSlot.gained.set(1);
    }

    /**
     * Key i holds the list's own toJson output, and each one-letter key holds one slot's levelId:
     * k head, t top, l body, g hand, b leg, h foot, e eye. These are the same keys applyEffect
     * reads. Any exception, including one from a slot that is still null, is swallowed and the
     * empty string is returned.
     */
    @Override
    public String getTitle() {
        String returnValue = "";

        try {
            JSONStringer ti = new JSONStringer();
            ti.object().key("i").value(toJson()).
                    key("k").value(headSlot.levelId).
                    key("t").value(topSlot.levelId).
                    key("l").value(bodySlot.levelId).
                    key("g").value(handSlot.levelId).
                    key("b").value(legSlot.levelId).
                    key("h").value(footSlot.levelId).
                    key("e").value(eyeSlot.levelId).endObject();
            returnValue = ti.toString();
        } catch(Exception e) { }

        return returnValue;
    }

    /**
     * Restores state from the string getTitle produces. An empty string skips parsing entirely, so
     * every still-null slot falls through to its default below. A parse or lookup failure is
     * swallowed, leaving whichever slots were already assigned.
     */
    @Override
    public void applyEffect(String data, int linesRead, int version) {

        if(!data.equals("")) {

            try {

                JSONObject json = new JSONObject(data);

                loadFromJson(json, linesRead, version);

                // For saves older than version 74, entries 2 and 5 have gained and bought cleared.
                // Entries 1 and 3 are cleared only when the owner's rateCount is below 72. Entries
                // 11 and 6 are cleared only for versions 72 and 73, because the outer check
                // already excludes 74 and above.
                if(version < 74) {

                    Upgrade headUp = findById(2);
                    headUp.gained.setValue(0);
                    headUp.bought.setValue(0);

                    Upgrade handUp = findById(5);
                    handUp.gained.setValue(0);
                    handUp.bought.setValue(0);

                    if(owner.rateCount < 72) {

                        Upgrade bodyUp = findById(1);
                        Upgrade footUp = findById(3);

                        bodyUp.gained.setValue(0);
                        bodyUp.bought.setValue(0);

                        footUp.gained.setValue(0);
                        footUp.bought.setValue(0);
                    }

                    if(version >= 72) {

                        Upgrade postUp = findById(11);
                        postUp.gained.setValue(0);
                        postUp.bought.setValue(0);

                        Upgrade legUp = findById(6);
                        legUp.gained.setValue(0);
                        legUp.bought.setValue(0);
                    }
                }

                // Older saves always get item 3
                if(version < 95) {
                    // This runs after the version-74 migration, so a pre-74 save whose entry 3 was
                    // just cleared still ends with gained set to 1.
                    findById(3).gained.set(1);
                }

                // optInt returns 0 for a missing or non-numeric key. A lookup yielding null leaves
                // that slot for the defaults below. A failed cast throws into the catch, leaving
                // the slots after it unassigned.
                headSlot = (Wallpaper) findById(json.optInt("k"));
                topSlot = (Wallpaper) findById(json.optInt("t"));
                bodySlot = (Wallpaper) findById(json.optInt("l"));
                handSlot = (Wallpaper) findById(json.optInt("g"));
                legSlot = (Wallpaper) findById(json.optInt("b"));
                footSlot = (Wallpaper) findById(json.optInt("h"));
                eyeSlot = (Wallpaper) findById(json.optInt("e"));
            }

            catch(Exception e) { }
        }

        // Each slot still null after loading gets its fixed default, which also sets that entry's
        // gained value to 1. Slots that loaded are left untouched.
        if(headSlot == null) {
            initHeadSlot();
        }

        if(topSlot == null) {
            initTopSlot();
        }

        if(bodySlot == null) {
            initBodySlot();
        }

        if(legSlot == null) {
            initLegSlot();
        }

        if(handSlot == null) {
            initHandSlot();
        }

        if(footSlot == null) {
            initFootSlot();
        }

        if(eyeSlot == null) {
            initEyeSlot();
        }
    }

    /**
     * Unconditionally replaces all seven slots with their defaults and sets gained on each,
     * discarding whatever was equipped.
     */
    public void resetSlots() {
        initHeadSlot();
        initTopSlot();
        initBodySlot();
        initHandSlot();
        initLegSlot();
        initFootSlot();
        initEyeSlot();
    }
}
