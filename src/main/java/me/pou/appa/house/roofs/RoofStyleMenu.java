/*
 * Second roof menu: for the chosen shape, held in level, it lists four RoofButtons.
 */
package me.pou.appa.house.roofs;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class RoofStyleMenu extends ScrollList {
    private int level;

    public RoofStyleMenu(App app, PetState petState, OutsideView view, Control parent, int level) {
        super(app, petState, view, parent, true, app.getString(2131231079));
        this.level = level;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();

        // Group values 0, 100, 200 and 300 are the only cases RoofTile.getLabel names and the only
        // values RoofTile.getColor returns.
        items.add(new RoofButton(this, 0, level));
        items.add(new RoofButton(this, 100, level));
        items.add(new RoofButton(this, 200, level));
        items.add(new RoofButton(this, 300, level));

        return items;
    }
}
