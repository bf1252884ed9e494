/*
 * Scrollable shop listing one button per window style root. createItems builds the buttons without
 * images, starts a WindowsShopLoader to fill in their previews, and returns the list at once, so a
 * button stays blank until its preview is set.
 */
package me.pou.appa.windows;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.outside.WallPanel;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class WindowsShopView extends ScrollList {
    private WallPanel callback;

    public WindowsShopView(App app, PetState state, AppView view, Control from, WallPanel callback) {
        super(app, state, view, from, true, app.getString(2131230852));
        this.callback = callback;
    }

    @Override
    public ArrayList createItems() {
        ArrayList apps = new ArrayList();
        // Roots come from the catalog of state.computers.source, so the listed styles follow that
        // store's catalog.
        for (ItemSource type : (ArrayList<ItemSource>) state.computers.source.getRoots()) {
            apps.add(new WindowsShopButton(this, (WindowType) type, callback));
        }
        // previews are loaded off the calling thread
        new WindowsShopLoader(this, apps).start();
        return apps;
    }
}
