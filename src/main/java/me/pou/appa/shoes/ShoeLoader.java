/*
 * Background thread that binds each ShoeRow of a ShoeMenu, loading its thumbnail and labels; every
 * item must be a ShoeRow or the cast throws.
 */
package me.pou.appa.shoes;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.ui.view.Element;

class ShoeLoader extends Thread {
    final ShoeMenu menu;
    private final ArrayList items;

    ShoeLoader(ShoeMenu menu, ArrayList items) {
        super();

        this.menu = menu;
        this.items = items;
    }

    @Override
    public void run() {
        Iterator<Element> iterator = items.iterator();
        while(iterator.hasNext())
            ((ShoeRow)iterator.next()).bind();
    }
}
