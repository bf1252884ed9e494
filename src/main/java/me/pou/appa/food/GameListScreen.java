/*
 * Scroll list titled with the food_game string. It holds one FoodButton for each root returned by
 * state.bath.source.getRoots(), in that order.
 */
package me.pou.appa.food;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class GameListScreen extends ScrollList {
    public GameListScreen(App app, PetState state, AppView view, Control parent) {
        super(app, state, view, parent, true, app.getString(R.string.food_game));
    }

    @Override
    protected ArrayList createItems() {
        ArrayList items = new ArrayList();
        // These are raw lists. Each root is cast to FoodCategory, so any other element type throws
        // ClassCastException while the items are built. An empty root list gives an empty screen.
        ArrayList games = state.bath.source.getRoots();

        for (Object object : games) {
            items.add(new FoodButton(this, (FoodCategory) object));
        }

        return items;
    }
}
