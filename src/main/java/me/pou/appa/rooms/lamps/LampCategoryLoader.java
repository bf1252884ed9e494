/*
 * Background thread that loads the on-state picture into each lamp row of a category menu. Every
 * element must be a LampItemView.
 */
package me.pou.appa.rooms.lamps;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

class LampCategoryLoader extends Thread {
    final LampCategoryMenu menu;
    private final ArrayList items;
    
    LampCategoryLoader(LampCategoryMenu menu, ArrayList items) {
        this.menu = menu;
        this.items = items;
    }

    @Override
    public void run() {
        for (Element element : (ArrayList<Element>) this.items) {
            ((LampItemView) element).updateBackground();
        }
    }
}
