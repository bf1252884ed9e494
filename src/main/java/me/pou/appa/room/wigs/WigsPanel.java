/*
 * A scrollable wig chooser whose cells are a remove button when a wig is selected, then one
 * WigView per owned wig tile, then a buy button only when the view is a RoomView. No loader thread
 * is started here, because each WigView loads its own icon when it scrolls in.
 */
package me.pou.appa.room.wigs;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.wigs.WigTile;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class WigsPanel extends ScrollList {

    private Avatar avatar;

    public WigsPanel(App app, PetState state, AppView view, Control parent, Avatar avatar) {
        super(app, state, view, parent, true, app.getString(R.string.wigs));
        this.avatar = avatar;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        if (state.wigs.selectedWig != null) {
            items.add(new RemoveWigItem(this, avatar));
        }
        ArrayList wigs = state.wigs.getItems();
        for (int x = 0, l = wigs.size(); x < l; x++) {
            items.add(new WigView(this, (WigTile)wigs.get(x), avatar));
        }
        if (view instanceof RoomView) {
            items.add(new BuyWigItem(this, avatar));
        }
        return items;
    }

}
