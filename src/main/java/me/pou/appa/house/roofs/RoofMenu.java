/*
 * Lists the tiles of one shape and group as RoofItems, titled by RoofTile.getLabel for the group.
 */
package me.pou.appa.house.roofs;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class RoofMenu extends ScrollList {
    private int style;
    private int level;

    public RoofMenu(App app, PetState state, OutsideView view, Control parent, int style, int level) {
        super(app, state, view, parent, true, App.getStringByName(RoofTile.getLabel(style)));
        this.style = style;
        this.level = level;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();

        // level is a shape such as 3000 and style a group such as 200, so the sum 3200 has the
        // same form as the first constructor argument that RoofData gives that group of tiles.
        ArrayList upgrades = state.roofs.filterByType(level + style);
        for (Object upgrade : upgrades) {
            items.add(new RoofItem(this, (RoofTile) upgrade));
        }
        // Roof textures are loaded in the background
        (new RoofMenuLoader(this, items)).start();

        return items;
    }
}
