/*
 * Lists every nose colour as a button and records them in the shared transaction. createItems
 * walks the catalogue's extra roots, reuses or creates each purchase node, and fills
 * transaction.items, which the selector later uses as its item set.
 */
package me.pou.appa.nose;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class NoseColorPanel extends ScrollList {

    private PetTransaction transaction;

    public NoseColorPanel(App app, PetState state, AppView view, Control list, PetTransaction transaction) {
        super(app, state, view, list, true, app.getString(2131231121));
        this.transaction = transaction;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        // The list is replaced on each build, so transaction.items matches the buttons one for one
        // and in the same order.
        transaction.items = new ArrayList();
        NoseColorData data = transaction.pet.getPlayTab();
        for (Thing node : (ArrayList<Thing>) data.source.getExtraRoots()) {
            PurchaseItem item = data.getOrCreateNode(node);
            transaction.items.add(item);
            items.add(new NoseColorButton(this, (NoseColorHolder) item, transaction));
        }
        return items;
    }

    @Override
    public void dismiss() {
        // Cards are refreshed only when already dismissed, before the base dismiss runs.
        if (dismissed) {
            for (Element button : (ArrayList<Element>) items) {
                ((NoseColorButton) button).refresh();
            }
        }
        super.dismiss();
    }
}
