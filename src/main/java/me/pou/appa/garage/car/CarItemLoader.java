/*
 * Background thread that goes through a list of car rows and calls prepareView on each in turn, so
 * the previews are built after the menu already has its items.
 */
package me.pou.appa.garage.car;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.ui.view.Element;

class CarItemLoader extends Thread {
    final CarListMenu menu;
    private final ArrayList items;

    CarItemLoader(CarListMenu carListMenu, ArrayList items) {
        this.menu = carListMenu;
        this.items = items;
    }

    @Override
    public void run() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ((CarListItem) ((Element) it.next())).prepareView();
        }
    }
}
