/*
 * Background worker started by WigCategoryScreen. It calls loadIcon on each WigOpenButton in the
 * screen's list, in order, and skips any other element, such as the remove button.
 */
package me.pou.appa.wigs;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.ui.view.Element;

// Loads the category icons off the UI thread, sharing lookup caches between them.
class WigLayersThread extends Thread {
    final WigCategoryScreen screen;
    private final ArrayList elements;

    WigLayersThread(WigCategoryScreen wigCategoryScreen, ArrayList arrayList) {
        super();
        this.screen = wigCategoryScreen;
        this.elements = arrayList;
    }

    @Override
    public void run() {
        // These arrays are local to this run, so nothing carries over from another screen's
        // thread.
        SparseArray cache = new SparseArray<>();
        SparseArray secondCache = new SparseArray<>();
        Iterator it = this.elements.iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            if (element instanceof WigOpenButton) {
                ((WigOpenButton) element).loadIcon(cache, secondCache);
            }
        }
    }
}
