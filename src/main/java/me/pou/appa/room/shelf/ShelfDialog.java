/*
 * Builds one list entry per slot in the state's potionItems, in list order, and shows them under
 * the shelf title.
 */
package me.pou.appa.room.shelf;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomSlot;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

/**
 * The shelf: every potion on the laboratory counter list, so one can be picked to stand on the
 * counter.
 */
public class ShelfDialog extends ScrollList {

    public ShelfDialog(App app, PetState state, AppView view, Control parent) {
        super(app, state, view, parent, true, app.getString(R.string.label_shelf));
    }

    @Override
    protected ArrayList createItems() {
        ArrayList items = new ArrayList();

        // Entries reflect potionItems as last rebuilt or added to; an empty list gives a dialog
        // with no entries.
        Iterator iterator = state.potionItems.iterator();
        while (iterator.hasNext()) {
            items.add(new ShelfItem(this, (RoomSlot) iterator.next()));
        }

        return items;
    }
}
