/*
 * Lists one window style's twenty levels as cards on a scrollable screen. createItems gets the
 * style's windows, fetches or creates each one's purchase node in state.computers, and builds one
 * card per node. When dismiss runs after an earlier dismissal, every card refreshes its status
 * first.
 */
package me.pou.appa.windows;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.outside.WallPanel;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class WindowPickerView extends ScrollList {
    private WindowType windowType;
    private WallPanel callback;

    public WindowPickerView(App app, PetState petState, AppView appView, Control control, WindowType it, WallPanel parent) {
        super(app, petState, appView, control, true, app.getString(2131231124));
        this.windowType = it;
        this.callback = parent;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        ArrayList appNodes = new ArrayList();
        for (Thing thing : (ArrayList<Thing>) windowType.getColumns()) {
            PurchaseItem purchaseItem = state.computers.getOrCreateNode(thing);
            // Every card gets the same appNodes list, which is still growing while the cards are
            // built, so once the loop ends each card sees all the nodes.
            appNodes.add(purchaseItem);
            WindowListItem appListItem = new WindowListItem(this, appNodes, purchaseItem, callback);
            items.add(appListItem);
        }
        return items;
    }

    @Override
    public void dismiss() {
        // Cards are refreshed only when dismissed is already set, and always before the superclass
        // handles the dismissal.
        if (dismissed) {
            for (Element appItem : (ArrayList<Element>) items) {
                ((WindowListItem) appItem).refresh();
            }
        }
        super.dismiss();
    }
}
