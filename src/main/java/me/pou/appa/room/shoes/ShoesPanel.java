/*
 * A scrollable shoe chooser that builds its cells, starts the thumbnail loader thread on them and
 * returns the list. Cells are ordered with a remove button first when a shoe is equipped, then one
 * ShoeView per owned shoe, then a buy button only when the view is a RoomView.
 */
package me.pou.appa.room.shoes;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.shoes.ShoeSlot;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class ShoesPanel extends ScrollList {

    private Avatar avatar;

    public ShoesPanel(App app, PetState state, AppView view, Control parent, Avatar avatar) {
        super(app, state, view, parent, true, app.getString(R.string.shoes));
        this.avatar = avatar;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        if (state.posters.shoe != null) {
            items.add(new RemoveShoeItem(this, avatar));
        }
        for (Iterator i = state.posters.getItems().iterator(); i.hasNext(); ) {
            items.add(new ShoeView(this, (ShoeSlot)i.next(), avatar));
        }
        if (view instanceof RoomView) {
            items.add(new BuyShoeItem(this, avatar));
        }

        // The thread works on this same list, so thumbnails may be set after the list has been
        // returned.
        new ShoesLayoutThread(this, items).start();

        return items;
    }

}
