/*
 * Background thread that calls loadShader on each RoofItem in the list RoofMenu passes in, which
 * is the same list the menu returns.
 */
package me.pou.appa.house.roofs;

import java.util.ArrayList;

class RoofMenuLoader extends Thread {
    final RoofMenu menu;
    private final ArrayList items;

    RoofMenuLoader(RoofMenu menu, ArrayList items) {
        super();

        this.menu = menu;
        this.items = items;
    }

    @Override
    public void run() {
        for (Object item : items) {
            (((RoofItem) item)).loadShader();
        }
    }
}
