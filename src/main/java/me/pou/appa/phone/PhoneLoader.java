/*
 * A thread that calls layout on each item in list order; each item is cast to PhoneButton, so the
 * list may hold only those.
 */
package me.pou.appa.phone;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

// Loads the phone images in the background
class PhoneLoader extends Thread {

    final PhoneListView owner;
    private final ArrayList items;

    PhoneLoader(PhoneListView phoneListView, ArrayList items) {
        owner = phoneListView;
        this.items = items;
    }

    @Override
    public void run() {
        for (Element item : (ArrayList<Element>) items) {
            ((PhoneButton) item).layout();
        }
    }
}
