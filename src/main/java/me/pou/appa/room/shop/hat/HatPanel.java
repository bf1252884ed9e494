/*
 * A scrolling list titled from the hat string resource, showing the hats in state.toys for one
 * avatar. createItems adds a remove button only when a hat is selected, then one tile per hat,
 * then an edit button only when the view is a RoomView.
 */
package me.pou.appa.room.shop.hat;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.hat.HatItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class HatPanel extends ScrollList {
    private Avatar wardrobe;

    public HatPanel(App app, PetState state, AppView view, Control parent, Avatar wardrobe) {
        super(app, state, view, parent, true, app.getString(R.string.hat));
        this.wardrobe = wardrobe;
    }

    @Override
    public ArrayList createItems() {
        ArrayList<Element> elements = new ArrayList<Element>();

        if (state.toys.selectedHat != null)
            elements.add(new HatRemoveButton(this, wardrobe));

        ArrayList<HatItem> items = state.toys.getItems();
        int size = items.size();

        // The size is read once before the loop, so the list must not change while the tiles are
        // built.
        for (int i = 0; i < size; i++)
            elements.add(new HatItemTile(this, items.get(i), wardrobe));


        if (view instanceof RoomView)
            elements.add(new HatEditButton(this,wardrobe));

        return elements;
    }


}
