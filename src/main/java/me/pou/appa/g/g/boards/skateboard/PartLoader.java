package me.pou.appa.g.g.boards.skateboard;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

/**
 * Background thread that fills in the images and captions of a category screen's items. The same
 * two SparseArrays are passed to every SkateboardPartItem in one run, so whatever source.find
 * keeps in them for one item is available to the next. Elements of other types are skipped.
 */
class PartLoader extends Thread {
        final SkateboardCategoryScreen category;
        private final ArrayList items;

        PartLoader(SkateboardCategoryScreen category, ArrayList items) {
            this.category = category;
            this.items = items;
        }

        @Override
        public void run() {
            SparseArray bitmaps = new SparseArray();
            SparseArray variants = new SparseArray();
            for (Element item : (ArrayList<Element>) items) {
                if (item instanceof SkateboardPartItem) {
                    ((SkateboardPartItem) item).loadBitmaps(bitmaps, variants);
                }
            }
        }
    }
