/*
 * Builds one list entry per handle in the state's bathItems, in list order, and shows them under
 * the fridge title.
 */
package me.pou.appa.room.fridge;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomHandle;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

/**
 * The fridge: every food on the kitchen counter list, so one can be picked to lie on the counter.
 */
public class FridgeDialog extends ScrollList {

    public FridgeDialog(App app, PetState state, AppView view, Control parent) {
        super(app, state, view, parent, true, app.getString(R.string.label_fridge));
    }

    @Override
    protected ArrayList createItems() {
        ArrayList items = new ArrayList();

        // Entries reflect bathItems as last rebuilt, so the counts shown are the ones read then;
        // an empty list gives a dialog with no entries.
        Iterator iterator = state.bathItems.iterator();
        while (iterator.hasNext()) {
            items.add(new FridgeItem(this, (RoomHandle) iterator.next()));
        }

        return items;
    }
}
