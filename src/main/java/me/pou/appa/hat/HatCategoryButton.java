package me.pou.appa.hat;

import java.util.ArrayList;

import android.util.SparseArray;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

// Category button on the hat catalogue screen, either opening a subcategory or directly the shop.
public class HatCategoryButton extends ImageCaption {

    private Hat category;
    private HatContext context;

    public HatCategoryButton(ScrollList list, Hat category, HatContext context) {
        super(list, null, "");
        this.category = category;
        this.context = context;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);

        // Navigate into a sub-screen either listing sub-categories or jumping directly to the shop.
        ArrayList categories = category.getRows();

        // A non-null row list means this entry has subcategories; null means it holds hats
        // directly.
        if (categories != null)
            view.setScreen(new HatCategoryScreen(app, state, view, list, false, category, categories, context));
        else
            view.setScreen(new HatShopScreen(app, state, view, list, category, context));
    }

    // Loads the category icon and adjusts its scale to fit the fixed size.
    public void loadIcons(SparseArray blackBalls, SparseArray ballTypes) {
        // The two maps are shared across every button loaded by one HatLoadThread run.
        setImage(category.loadIcon(context.store.source, blackBalls, ballTypes));

        // Scales tall icons down to at most 100 units, keeping the aspect ratio. For example, a
        // height of 200 * scale gives a factor of 0.5 on both axes.
        if (imageCard.height > 100 * scale) {
            float dimension = 100 * scale / imageCard.height;
            imageCard.setScale(dimension, dimension);
        }

        setText(category.getDescription());
    }
}
