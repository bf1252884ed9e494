/*
 * A scrolling menu titled with a clothing item's name, with one OutfitCard per column of that
 * item. createItems turns each column Thing into a node from the state's bathroomDecor. It builds
 * a card for each and starts a PreviewThread on the finished card list before returning it, so
 * images may arrive after the menu is shown. dismiss refreshes every card's price when the
 * dismissed flag is set, then runs the superclass dismiss.
 */
package me.pou.appa.outfit;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class OutfitListMenu extends ScrollList {
    private Clothing outfit;
    private Avatar scene;

    public OutfitListMenu(App app, PetState state, AppView view, Control list, Clothing item, Avatar scene) {
        super(app, state, view, list, true, item.getName());
        this.outfit = item;
        this.scene = scene;
    }

    @Override
    public ArrayList createItems() {
        ArrayList elements = new ArrayList();
        ArrayList items = new ArrayList();

        // Every card is given the same items list, which grows as the loop runs, so by the end
        // each card holds all column nodes.
        for (Thing el : (ArrayList<Thing>) this.outfit.getColumns()) {
            PurchaseItem col = this.state.bathroomDecor.getOrCreateNode(el);
            items.add(col);

            elements.add(new OutfitCard(this, items, (OutfitItemHolder) col, this.scene));
        }

        // Preview images are rendered in the background.
        new PreviewThread(this, elements).start();

        return elements;
    }

    @Override
    public void dismiss() {
        if (this.dismissed) {
            for (Element el : (ArrayList<Element>) this.items) {
                if (el instanceof OutfitCard) {
                    ((OutfitCard)el).refreshPrice();
                }
            }
        }
        super.dismiss();
    }
}
