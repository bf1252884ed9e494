package me.pou.appa.hat;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

// Screen displaying all items within a hat category, allowing selection or purchase.
public class HatShopScreen extends ScrollList {

    /**
     * The category whose items this screen lists; also supplies the screen title.
     */
    private Hat hats;
    private HatContext context;

    public HatShopScreen(App app, PetState petState, AppView view, Control owner, Hat hats, HatContext context) {
        super(app, petState, view, owner, true, hats.getName());
        this.hats = hats;
        this.context = context;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        // Replaced on every build so the buy dialog pages through exactly the items shown here.
        context.items = new ArrayList();

        // Wrap each hat item in a view, sharing the context.
        for (Thing column : (ArrayList<Thing>) hats.getColumns()) {
            // The store returns one shared node per column, so ownership and selection state carry
            // across screens.
            PurchaseItem item = context.store.getOrCreateNode(column);
            context.items.add(item);

            // The cast assumes the hat store only creates HatItem nodes, which HatStore.createNode
            // does.
            items.add(new HatItemView(this, (HatItem) item, context));
        }

        // Load item preview snapshots on a background thread.
        new ItemUpdateThread(this, items).start();

        // The views are returned before their previews load; each view draws nothing until its
        // background load finishes.
        return items;
    }

    @Override
    public void dismiss() {
        // The owned and price labels are refreshed only when the dismissed flag is set.
        if (dismissed) {
            for (Element item : (ArrayList<Element>) items) {
                ((HatItemView) item).refreshLabels();
            }
        }

        super.dismiss();
    }
}
