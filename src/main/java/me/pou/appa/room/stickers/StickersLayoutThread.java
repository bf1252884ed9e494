/*
 * Walks the given item list once, in order, calling fitToView on each StickerView and passing over
 * every other element, such as the remove and buy buttons.
 */
package me.pou.appa.room.stickers;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

// Loads and scales the sticker thumbnails in the background.
class StickersLayoutThread extends Thread {

    final StickersPanel panel;
    private final ArrayList items;

    StickersLayoutThread(StickersPanel panel, ArrayList items) {
        this.panel = panel;
        this.items = items;
    }

    @Override
    public void run() {
        // The size is read once, before the loop starts.
        for (int x = 0, l = items.size(); x < l; x++) {
            Element i = (Element)items.get(x);
            if (i instanceof StickerView)
                ((StickerView)i).fitToView();
        }
    }

}
