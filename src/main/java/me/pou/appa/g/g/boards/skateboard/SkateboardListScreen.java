/*
 * Leaf list of buyable boards for one variant. Each column BoardPart becomes a store node and a
 * BoardRow. The nodes are also collected in deckInfo.items, which SkateboardSelectButton hands to
 * PurchaseDialog. The rows load their images on a ListUpdater thread.
 */
package me.pou.appa.g.g.boards.skateboard;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class SkateboardListScreen extends ScrollList {
    private SkateboardVariant variant;
    private SkateboardState deckInfo;

    public SkateboardListScreen(App app, PetState state, AppView view, Control parent,
                                SkateboardVariant variant, SkateboardState deckInfo) {
        super(app, state, view, parent, true, variant.getName());
        this.variant = variant;
        this.deckInfo = deckInfo;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        // Replaced on every build, so the dialog sees only this screen's boards.
        deckInfo.items = new ArrayList();
        for (Thing thing : (ArrayList<Thing>) variant.getColumns()) {
            PurchaseItem item = deckInfo.store.getOrCreateNode(thing);
            deckInfo.items.add(item);
            items.add(new BoardRow(this, (SkateboardNode) item, deckInfo));
        }
        (new ListUpdater(this, items)).start();
        return items;
    }

    @Override
    public void dismiss() {
        // When the dismissed flag is already set, each row's status is recomputed before the base
        // dismiss runs, so ownership or price changes appear. Each item is cast to BoardRow.
        if (dismissed) {
            for (Element item : (ArrayList<Element>) items) {
                ((BoardRow) item).refresh();
            }
        }
        super.dismiss();
    }
}
