/*
 * Walks the given item list once on its own thread, calling updateView on each element in order.
 * Every element must be a ShowerButton because of the cast.
 */
package me.pou.appa.g.shower;

import java.util.ArrayList;
import java.util.Iterator;

// Loads the button bitmaps in the background.
class ShowerRefreshThread extends Thread {
    final ShowerList parent;
    private final ArrayList items;

    ShowerRefreshThread(ShowerList parent, ArrayList items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void run() {
        Iterator iterator = items.iterator();
        while (iterator.hasNext())
            ((ShowerButton) iterator.next()).updateView();
    }
}
