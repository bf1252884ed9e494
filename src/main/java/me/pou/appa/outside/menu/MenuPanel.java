/*
 * The main menu list, titled with the menu_main string. createItems fills it with one MenuItem per
 * action, each given this panel as its list so the screens they open get it as parent. The order
 * 1, 9, 2, 3, 4, 5, 7, 8, 6 is the display order and differs from id order.
 */
package me.pou.appa.outside.menu;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class MenuPanel extends ScrollList {
    public MenuPanel(App app, PetState gs, OutsideView view, Control parent) {
        super(app, gs, view, parent, true, app.getString(R.string.menu_main));
    }

    @Override
    protected ArrayList createItems() {
        ArrayList list = new ArrayList();
        list.add(new MenuItem(this, 1));
        list.add(new MenuItem(this, 9));
        list.add(new MenuItem(this, 2));
        list.add(new MenuItem(this, 3));
        list.add(new MenuItem(this, 4));
        list.add(new MenuItem(this, 5));
        list.add(new MenuItem(this, 7));
        list.add(new MenuItem(this, 8));
        list.add(new MenuItem(this, 6));
        return list;
    }
}
