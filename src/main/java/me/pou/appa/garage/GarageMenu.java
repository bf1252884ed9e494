package me.pou.appa.garage;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.g.g.boards.SkateboardItem;
import me.pou.appa.garage.car.CarButton;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

/**
 * Scroll list for the garage screen, titled with the select-item string.
 */
public class GarageMenu extends ScrollList {
    public GarageMenu(App app, PetState state, AppView view, Control currentScreen) {
        super(app, state, view, currentScreen, true, app.getString(R.string.select_item));
    }

    @Override
    protected ArrayList createItems() {
        OutsideView ov = (OutsideView) view;
        ArrayList items = new ArrayList();
        // The car button receives the outside view's getBackdrop() result as its garage
        // view, so the view must be an OutsideView or this cast fails.
        items.add(new CarButton(this, ov.getBackdrop()));
        items.add(new SkateboardItem(this));
        return items;
    }
}
