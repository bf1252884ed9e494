/*
 * Lists the phones of one type, titled by that type's folder name, with one button per phone from
 * state.phones. The buttons are returned at once while PhoneLoader fills in their pictures on a
 * separate thread.
 */
package me.pou.appa.phone;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class PhoneListView extends ScrollList {

    private int type;

    public PhoneListView(App app, PetState state, OutsideView view, Control list, int type) {
        super(app, state, view, list, true, Phone.getFolder(type));
        this.type = type;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        for (Upgrade phone : (ArrayList<Upgrade>) state.phones.filterByType(type)) {
            items.add(new PhoneButton(this, (Phone) phone));
        }
        new PhoneLoader(this, items).start();
        return items;
    }
}
