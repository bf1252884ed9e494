package me.pou.appa.hat;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

/**
 * Assists with the implementation of HatCategoryScreen.
 * 
 * @see HatCategoryScreen
 * 
 */
class HatLoadThread extends Thread {

    private final ArrayList hats;
    final HatCategoryScreen screen;

    HatLoadThread(HatCategoryScreen s, ArrayList h) {
        screen = s;
        hats = h;
    }

    // Loads the icon for each category button.
    @Override
    public void run() {
        // Maps are created fresh per run and shared by every button in it.
        SparseArray blackBalls = new SparseArray();
        SparseArray ballTypes = new SparseArray();

        // Iterate over each category button and load its icon.
        for (Element view : (ArrayList<Element>) hats) {
            if (view instanceof HatCategoryButton) {
                HatCategoryButton category = (HatCategoryButton) view;
                category.loadIcons(blackBalls, ballTypes);
            }
        }
    }
}
