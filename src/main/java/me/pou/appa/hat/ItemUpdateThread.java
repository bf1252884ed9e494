/*
 * Runs refreshPreview for each row of a HatShopScreen on a separate thread, so bitmap loading and
 * tinting stay off the caller's thread.
 */
package me.pou.appa.hat;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

/**
 * Assists with the implementation of HatShopScreen.
 * 
 * @see HatShopScreen
 * 
 */
class ItemUpdateThread extends Thread {

    private final ArrayList items;
    final HatShopScreen owner;

    ItemUpdateThread(HatShopScreen o, ArrayList i) {
        owner = o;
        items = i;
    }

    @Override
    public void run() {
        for (Element item : (ArrayList<Element>) items) {
            // Every element is cast, so the list must hold only HatItemView rows.
            HatItemView columnView = (HatItemView) item;
            columnView.refreshPreview();
        }
    }
}
