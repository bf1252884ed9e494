/*
 * Runs load on each tile view on a background thread, in list order, so the screen appears first
 * and its icons and labels fill in later. WigListScreen starts one of these for each list it
 * builds.
 */
package me.pou.appa.wigs;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.ui.view.Element;

// Loads the tile images off the UI thread.
class ItemLoaderThread extends Thread {
    final WigListScreen screen;
    private final ArrayList elements;

    ItemLoaderThread(WigListScreen wigListScreen, ArrayList arrayList) {
        super();
        this.screen = wigListScreen;
        this.elements = arrayList;
    }

    @Override
    public void run() {
        // Every element must be a WigTileView; any other type fails the cast and ends the loop.
        Iterator it = this.elements.iterator();
        while (it.hasNext()) {
            ((WigTileView) ((Element) it.next())).load();
        }
    }
}
