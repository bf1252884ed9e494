/*
 * One eyelash style keyed by its base of 100, 200 or 300. It lists twenty colour items and gives
 * the style name used as the screen title.
 */
package me.pou.appa.eyelash;

import java.util.ArrayList;

import me.pou.appa.creature.ItemSource;

public class EyelashStyle extends ItemSource {
    public EyelashStyle(int i) {
        super(i);
    }

    @Override
    public ArrayList getRows() {
        return null;
    }

    @Override
    public ArrayList getColumns() {
        ArrayList arrayList = new ArrayList();
        // Columns 1 to 20 give ids base+1 to base+20, e.g. 101 to 120.
        for (int i = 1; i <= 20; i++) {
            arrayList.add(new EyelashItem(this, i));
        }
        return arrayList;
    }

    public String getStyleName() {
        switch (getCount()) {
            case 100:
                return "Lilly";
            case 200:
                return "Rachel";
            case 300:
                return "Amanda";
            default:
                return "";
        }
    }
}
