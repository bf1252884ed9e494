/*
 * A scrolling list titled from the eyeliner string resource, showing the closet's eyeliners for
 * one avatar. createItems puts them in this order: a remove button only when the closet has a
 * selection, then one tile per closet item, then an edit button only when the view is a RoomView.
 */
package me.pou.appa.room.shop.eyeliner;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.eyeliner.EyelinerItemRef;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class EyelinerPanel extends ScrollList {
    private Avatar wardrobe;

    public EyelinerPanel(App app, PetState state, AppView view, Control parent, Avatar wardrobe) {
        super(app, state, view, parent, true, app.getString(R.string.eyeliner));
        this.wardrobe = wardrobe;
    }

    @Override
    public ArrayList createItems() {
        ArrayList<Element> elements = new ArrayList<Element>();

        if (state.closet.selectedItem != null)
            elements.add(new EyelinerRemoveButton(this, wardrobe));

        // Unchecked cast: getItems must hold only EyelinerItemRef entries, or this loop throws at
        // runtime.
        for (EyelinerItemRef b : (ArrayList<EyelinerItemRef>)state.closet.getItems())
            elements.add(new EyelinerItemTile(this, b, wardrobe));


        if (view instanceof RoomView)
            elements.add(new EyelinerEditButton(this,wardrobe));

        return elements;
    }


}
