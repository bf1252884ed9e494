/*
 * Lists every Shoe under one ShoeItem as ShoeRows. Each entry is fetched or created in the
 * ShoeManager and collected into the context's items, which ShoeWindow hands to its dialog. A
 * ShoeLoader thread then binds the rows, and dismiss re-reads their status labels.
 */
package me.pou.appa.shoes;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class ShoeMenu extends ScrollList {
    private ShoeItem shoe;
    private ShoeContext manager;

    public ShoeMenu(App app, PetState state, AppView view, Control parent, ShoeItem s, ShoeContext m) {
        super(app, state, view, parent, true, s.getName());

        shoe = s;
        manager = m;
    }

    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();
        PurchaseItem si;

        // Replaced on every build, so the context holds only this menu's entries.
        manager.items = new ArrayList();

        // getColumns returns null unless variant and color are both set with no category, so this
        // menu is only opened for such nodes.
        ArrayList columns = shoe.getColumns();
        Iterator<Thing> iterator = columns.iterator();

        while(iterator.hasNext()) {
            Thing s = iterator.next();
            si = manager.shoes.getOrCreateNode(s);

            manager.items.add(si);
            list.add(new ShoeRow(this, (ShoeSlot)si, manager));
        }

        new ShoeLoader(this, list).start();

        return list;
    }

    @Override
    public void dismiss() {
        // Labels are refreshed only when dismissed is already true; updateLabels re-reads
        // ownership, level lock and price.
        if(dismissed) {
            Iterator<Element> iterator = items.iterator();

            while(iterator.hasNext())
                ((ShoeRow)iterator.next()).updateLabels();
        }

        super.dismiss();
    }
}
