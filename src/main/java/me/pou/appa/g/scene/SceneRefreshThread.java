/*
 * Walks the given item list once on its own thread, calling updateView on each element in order.
 * Every element must be a SceneButton because of the cast.
 */
package me.pou.appa.g.scene;

import java.util.ArrayList;
import java.util.Iterator;

// Loads the button bitmaps in the background.
class SceneRefreshThread extends Thread {
    final SceneList parent;
    private final ArrayList items;

    SceneRefreshThread(SceneList parent, ArrayList items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void run() {
        Iterator iterator = items.iterator();
        while (iterator.hasNext())
            ((SceneButton) iterator.next()).updateView();
    }
}
