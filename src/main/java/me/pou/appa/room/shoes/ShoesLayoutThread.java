/*
 * Walks the given item list once, in order, calling fitToView on each ShoeView and passing over
 * every other element, such as the remove and buy buttons.
 */
package me.pou.appa.room.shoes;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

// Loads and scales the shoe thumbnails in the background.
class ShoesLayoutThread extends Thread {

    final ShoesPanel panel;
    private final ArrayList items;

    ShoesLayoutThread(ShoesPanel panel, ArrayList items) {
        this.panel = panel;
        this.items = items;
    }

    @Override
    public void run() {
        // The size is read once, before the loop starts.
        for (int x = 0, l = items.size(); x < l; x++) {
            Element i = (Element)items.get(x);
            if (i instanceof ShoeView)
                ((ShoeView)i).fitToView();
        }
    }

}
