/*
 * Background thread that refreshes each shop button in turn, so preview images load away from the
 * thread that built the list. Every item must be a WindowsShopButton.
 */
package me.pou.appa.windows;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

class WindowsShopLoader extends Thread {
    private final ArrayList items;
    final WindowsShopView owner;

    WindowsShopLoader(WindowsShopView shopView, ArrayList items) {
        this.owner = shopView;
        this.items = items;
    }

    @Override
    public void run() {
        for (Element button : (ArrayList<Element>) this.items) {
            ((WindowsShopButton) button).refresh();
        }
    }
}
