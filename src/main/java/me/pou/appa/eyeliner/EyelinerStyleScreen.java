/*
 * Lists the colours of one eyeliner style under its localized size name. createItems turns each
 * column into a store node, fills the shared items list the purchase dialog uses and adds a button
 * per node. dismiss refreshes the buttons' labels.
 */
package me.pou.appa.eyeliner;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class EyelinerStyleScreen extends ScrollList {
    private EyelinerStyle style;
    private EyelinerState eyelinerState;

    public EyelinerStyleScreen(App app, PetState petState, AppView appView, Control control, EyelinerStyle eyelinerStyle, EyelinerState eyelinerState) {
        super(app, petState, appView, control, true, eyelinerStyle.getDisplayName());
        this.style = eyelinerStyle;
        this.eyelinerState = eyelinerState;
    }

    @Override
    public ArrayList createItems() {
        ArrayList arrayList = new ArrayList();
        // A new list on each build keeps items limited to this style's nodes, which
        // EyelinerItemScreen passes to its dialog.
        this.eyelinerState.items = new ArrayList();
        Iterator it = this.style.getColumns().iterator();
        while (it.hasNext()) {
            PurchaseItem orCreateNode = this.eyelinerState.controller.getOrCreateNode((Thing) it.next());
            this.eyelinerState.items.add(orCreateNode);
            arrayList.add(new EyelinerItemButton(this, (EyelinerItemRef) orCreateNode, this.eyelinerState));
        }
        return arrayList;
    }

    @Override
    public void dismiss() {
        // When dismissed is set, each button re-reads its ownership and price. The cast relies on
        // createItems adding only EyelinerItemButtons.
        if (this.dismissed) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                ((EyelinerItemButton) it.next()).updateLabel();
            }
        }
        super.dismiss();
    }
}
