/*
 * Two-entry menu built inside an OutsideView. createItems takes the flower head and the avatar
 * from that view and gives both to a deck entry and a wheels entry, which pass them on to the
 * screens they open.
 */
package me.pou.appa.g.g.boards;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.outside.FlowerHead;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.g.g.boards.skateboard.DeckItem;
import me.pou.appa.skateboard.wheels.WheelsMenuButton;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class SkateboardMenu extends ScrollList {
    public SkateboardMenu(App app, PetState state, AppView view, Control parent) {
        super(app, state, view, parent, true, app.getString(2131231104));
    }

    @Override
    protected ArrayList createItems() {
        // Both casts need the current view to be an OutsideView. The avatar used is the value
        // returned by updateEnergyColor.
        FlowerHead flower = ((OutsideView) view).getWall();
        Avatar avatar = ((OutsideView) view).updateEnergyColor();
        ArrayList list = new ArrayList();
        list.add(new DeckItem(this, flower, avatar));
        list.add(new WheelsMenuButton(this, flower, avatar));
        return list;
    }
}
