/*
 * Lists the lamps of one tier as LampItemView rows, then starts a loader thread to fill in their
 * pictures.
 */
package me.pou.appa.rooms.lamps;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class LampCategoryMenu extends ScrollList {
    private int category;

    public LampCategoryMenu(App app, PetState state, AppView view, Control list, int cat) {
        super(app, state, view, list, true, Lamp.categoryName(cat));
        category = cat;
    }

    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList<>();
        // The list contains only Lamp objects of the menu's tier, taken from state.lamps.
        for (Upgrade upgrade : (ArrayList<Upgrade>) state.lamps.filterByType(this.category)) {
            list.add(new LampItemView(this, (Lamp) upgrade));
        }
        // Rows are returned before their backgrounds load, so each background sprite starts with
        // no bitmap.
        new LampCategoryLoader(this, list).start();
        return list;
    }
}
