/*
 * The final list of one category's wigs. It asks the category for its items, wraps each in its
 * saved WigTile, shows one WigTileView per tile and loads their images on an ItemLoaderThread. The
 * same tiles go into the context's items list, which WigSelectAction hands to the purchase dialog.
 */
package me.pou.appa.wigs;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class WigListScreen extends ScrollList {
    private WigCategory category;
    private WigContext context;

    public WigListScreen(App app, PetState petState, AppView appView, Control control, WigCategory wigCategory, WigContext wigContext) {
        super(app, petState, appView, control, true, wigCategory.getLabel());
        this.category = wigCategory;
        this.context = wigContext;
    }

    @Override
    public void dismiss() {
        // Tiles re-read their status only when the dismissed flag is already set. Every item here
        // must be a WigTileView.
        if (this.dismissed) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                ((WigTileView) ((Element) it.next())).updateStatus();
            }
        }
        super.dismiss();
    }

    @Override
    public ArrayList createItems() {
        ArrayList arrayList = new ArrayList();
        WigContext wigContext = this.context;
        // getColumns is non-null here because this screen is opened only for categories whose
        // getRows returned null, which are the item-level categories.
        ArrayList items = this.category.getColumns();
        // The context's list is replaced on each build, so it holds exactly this screen's tiles in
        // display order.
        wigContext.items = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            // getOrCreateNode wraps each item with its saved purchase state.
            PurchaseItem item = this.context.saveState.getOrCreateNode((Thing) it.next());
            this.context.items.add(item);
            arrayList.add(new WigTileView(this, (WigTile) item, this.context));
        }
        new ItemLoaderThread(this, arrayList).start();
        return arrayList;
    }
}
