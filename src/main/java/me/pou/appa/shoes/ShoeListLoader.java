/*
 * Background thread that sets the thumbnail and caption of every ShoeSlotButton in a
 * ShoeListMenu's items. It passes the same two SparseArray instances to each button, so all the
 * lookups in one list share them.
 */
package me.pou.appa.shoes;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.ui.view.Element;

class ShoeListLoader extends Thread {
    final ShoeListMenu menu;
    private final ArrayList items;
    
    ShoeListLoader(ShoeListMenu menu, ArrayList items) {
        super();
        
        this.menu = menu;
        this.items = items;
    }

    @Override
    public void run() {
        SparseArray palettes = new SparseArray();
        SparseArray pals = new SparseArray();
        Iterator<Element> iterator = items.iterator();

        while(iterator.hasNext()) {
            Object o = iterator.next();

            // Other entries, such as a RemoveShoeButton at the top, are skipped.
            if(o instanceof ShoeSlotButton)
                ((ShoeSlotButton)o).loadSlot(palettes, pals);
        }
    }
}
