/*
 * Scrolling list of body-color cards. It gets or creates a slot for each color the category offers
 * and hands every card the same slot list, so each dialog can reach all colors.
 */
package me.pou.appa.bodycolor;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class BodyColorScreen extends ScrollList {

    private Avatar owner;

    public BodyColorScreen(App app, PetState state, AppView view, Control last, Avatar owner) {
        super(app, state, view, last, true, app.getString(R.string.category_body_colors));
        this.owner = owner;
    }

    @Override
    public ArrayList createItems() {
        ArrayList cards = new ArrayList();
        // Every card receives this one list, which holds all slots once the loop ends.
        ArrayList slots = new ArrayList();
        for (Thing bodyColor : (ArrayList<Thing>) state.bodyColor.source.getExtraRoots()) {
            PurchaseItem slot = state.bodyColor.getOrCreateNode(bodyColor);
            slots.add(slot);
            cards.add(new BodyColorItem(this, slots, (BodyColorSlot) slot, owner));
        }
        return cards;
    }

    /**
     * When dismissed is already set, every card re-reads ownership and price before the base
     * dismissal. Each child is cast to BodyColorItem, which holds for the items createItems
     * builds.
     */
    @Override
    public void dismiss() {
        if (dismissed) {
            for (Element child : (ArrayList<Element>) items) {
                ((BodyColorItem) child).refresh();
            }
        }
        super.dismiss();
    }
}
