/*
 * Scrolling list of shoe tree nodes. It shows the catalog roots at the top level, and otherwise
 * the supplied children or the node's rows, with an optional remove button first. Each node
 * becomes a ShoeSlotButton, and a ShoeListLoader thread is started to load their images while the
 * list is returned.
 */
package me.pou.appa.shoes;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class ShoeListMenu extends ScrollList {
    private boolean showRemove;
    private ArrayList children;
    private ShoeItem category;
    private ShoeContext manager;

    public ShoeListMenu(App app, PetState state, AppView view, Control parent, boolean showRemove, final ShoeItem item, final ArrayList list, ShoeContext manager) {
        super(app, state, view, parent, true, (item == null ? App.getString2(R.string.shoes_title) : item.getName()));
    
        this.showRemove = showRemove;
        this.category = item;
        this.children = list;
        this.manager = manager;
    }

    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();

        // Remove appears only when the caller asked for it and a shoe is currently chosen.
        if(showRemove && manager.shoes.shoe != null)
            list.add(new RemoveShoeButton(this, manager));

        // A null item means the top level; ShoeSlotButton passes in the rows it already fetched,
        // and those take precedence over category.getRows().
        ArrayList rows = (category == null ? manager.shoes.source.getRoots() : (children != null ? children : category.getRows()));

        Iterator<ItemSource> iterator = rows.iterator();
        while (iterator.hasNext()) {
            ItemSource r = iterator.next();

            // No lock check is made here; every node gets a button.
            list.add(new ShoeSlotButton(this, (ShoeItem)r, manager));
        }

        new ShoeListLoader(this, list).start();

        return list;
    }
}
