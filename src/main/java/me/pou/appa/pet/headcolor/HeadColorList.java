/*
 * Builds the scrolling list of head color buttons for one pet transaction. createItems gets or
 * creates a node for each color in the menu's extra roots. It stores the nodes in
 * transaction.items for HeadColorSelector and wraps each node in a HeadColorButton.
 */
package me.pou.appa.pet.headcolor;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class HeadColorList extends ScrollList {

    private PetTransaction transaction;

    public HeadColorList(App app, PetState state, AppView view, Control list, PetTransaction transaction) {
        super(app, state, view, list, true, app.getString(R.string.shop_select_pet_colors));
        this.transaction = transaction;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        // The list is replaced on each build, so the selector's items match the buttons one for
        // one and in the same order.
        transaction.items = new ArrayList();
        HeadColorState state = transaction.pet.getFeedTab();
        for (Thing t : (ArrayList<Thing>)state.source.getExtraRoots()){
            PurchaseItem node = state.getOrCreateNode(t);
            transaction.items.add(node);
            items.add(new HeadColorButton(this, (HeadColorNode) node, transaction));
        }
        return items;
    }

    @Override
    public void dismiss(){
        if (dismissed){
            // Every item is a HeadColorButton, since createItems adds nothing else; their labels
            // are refreshed before the base dismiss runs.
            for (Element button : (ArrayList<Element>) this.items){
                ((HeadColorButton)button).updateLabels();
            }
        }
        super.dismiss();
    }
}
