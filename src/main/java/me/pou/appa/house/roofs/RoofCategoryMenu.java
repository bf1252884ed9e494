/*
 * Top roof menu, listing one RoofStyleButton per roof shape.
 */
package me.pou.appa.house.roofs;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class RoofCategoryMenu extends ScrollList {
    public RoofCategoryMenu(App app, PetState petState, OutsideView view, Control parent) {
        super(app, petState, view, parent, true, app.getString(2131230851));
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();

        // The seven values 1000 to 7000 match the outer loop in RoofData and the thousands digit
        // that RoofTile.createShape switches on, so each button leads to the tiles built with that
        // shape.
        items.add(new RoofStyleButton(this, 1000));
        items.add(new RoofStyleButton(this, 2000));
        items.add(new RoofStyleButton(this, 3000));
        items.add(new RoofStyleButton(this, 4000));
        items.add(new RoofStyleButton(this, 5000));
        items.add(new RoofStyleButton(this, 6000));
        items.add(new RoofStyleButton(this, 7000));

        return items;
    }
}
