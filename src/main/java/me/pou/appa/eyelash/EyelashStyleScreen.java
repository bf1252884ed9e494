/*
 * Lists the colours of one eyelash style under the style's name. createItems turns each column
 * into a store node, fills the shared items list the purchase dialog uses and adds a button per
 * node. dismiss refreshes the buttons' labels.
 */
package me.pou.appa.eyelash;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class EyelashStyleScreen extends ScrollList {
    private EyelashStyle style;
    private EyelashState eyelashState;

    public EyelashStyleScreen(App app, PetState petState, AppView appView, Control control, EyelashStyle style, EyelashState eyelashState) {
        super(app, petState, appView, control, true, style.getStyleName());
        this.style = style;
        this.eyelashState = eyelashState;
    }

    @Override
    public ArrayList createItems() {
        ArrayList arrayList = new ArrayList();
        // A new list on each build keeps items limited to this style's nodes, which
        // EyelashItemScreen passes to its dialog.
        eyelashState.items = new ArrayList();
        Iterator it = style.getColumns().iterator();
        while (it.hasNext()) {
            PurchaseItem orCreateNode = eyelashState.controller.getOrCreateNode((Thing) it.next());
            eyelashState.items.add(orCreateNode);
            arrayList.add(new EyelashItemButton(this, (EyelashItemRef) orCreateNode, eyelashState));
        }
        return arrayList;
    }

    @Override
    public void dismiss() {
        // When dismissed is set, each button re-reads its ownership and price. The cast relies on
        // createItems adding only EyelashItemButtons.
        if (dismissed) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                ((EyelashItemButton) it.next()).updateLabel();
            }
        }
        super.dismiss();
    }
}
