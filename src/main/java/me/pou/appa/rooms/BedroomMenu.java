/*
 * Bedroom activities menu with two entries, the pillow room scene and the lamps button, shown in
 * that order.
 */
package me.pou.appa.rooms;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.rooms.lamps.LampsButton;
import me.pou.appa.pillow.PillowRoomScene;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class BedroomMenu extends ScrollList {
    public BedroomMenu(App app, PetState state, AppView view, Control list) {
        // The title is the shared activities category string, not a bedroom-specific one.
        super(app, state, view, list, true, app.getString(R.string.title_category_activities));
    }

    @Override
    protected ArrayList createItems() {
        ArrayList list = new ArrayList<>();
        list.add(new PillowRoomScene(this));
        list.add(new LampsButton(this));
        return list;
    }
}
