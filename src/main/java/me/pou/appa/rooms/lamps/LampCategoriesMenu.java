/*
 * Top lamps menu that lists one category card for round lamps (100) and one for specials (200).
 */
package me.pou.appa.rooms.lamps;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class LampCategoriesMenu extends ScrollList {
    public LampCategoriesMenu(App app, PetState state, AppView view, Control list) {
        super(app, state, view, list, true, app.getString(R.string.title_lamps));
    }

    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList<>();
        // The numbers passed here are the tier codes that Lamp.categoryName and the lamp filter
        // use.
        list.add(new LampCategoryButton(this, 100));
        list.add(new LampCategoryButton(this, 200));
        return list;
    }
}
