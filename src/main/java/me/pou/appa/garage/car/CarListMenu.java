/*
 * Menu listing every car model from the trophy store's extra roots, each wrapped in a CarListItem
 * around the config node that getOrCreateNode supplies. The items are returned at once while a
 * CarItemLoader thread fills in their previews.
 */
package me.pou.appa.garage.car;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.creature.Thing;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class CarListMenu extends ScrollList {
    private OutsideItem garageView;

    public CarListMenu(App app, PetState state, AppView view, Control currentScreen, OutsideItem garageView) {
        super(app, state, view, currentScreen, true, app.getString(R.string.car_models));
        this.garageView = garageView;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        Iterator it = this.state.trophies.source.getExtraRoots().iterator();
        while (it.hasNext()) {
            // The cast assumes the store creates CarConfig nodes for these sources.
            items.add(new CarListItem(this, (CarConfig) this.state.trophies.getOrCreateNode((Thing) it.next()), this.garageView));
        }
        // car previews are built off the UI thread
        new CarItemLoader(this, items).start();
        return items;
    }
}
