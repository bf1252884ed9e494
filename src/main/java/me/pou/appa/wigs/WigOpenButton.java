/*
 * A caption button for one WigCategory, created with no image or text; a WigLayersThread fills in
 * both later through loadIcon. Clicking goes one level deeper: to another WigCategoryScreen when
 * the category has rows, otherwise to the WigListScreen of its wigs.
 */
package me.pou.appa.wigs;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class WigOpenButton extends ImageCaption {
    private WigCategory category;
    private WigContext context;

    public WigOpenButton(ScrollList list, WigCategory wigCategory, WigContext wigContext) {
        super(list, null, "");
        this.category = wigCategory;
        this.context = wigContext;
    }

    @Override
    public void onClick(float f, float f2) {
        this.app.soundManager.play(Sounds.click);
        ArrayList subSources = this.category.getRows();
        // A null from getRows marks a leaf category.
        if (subSources != null) {
            // The rows just fetched are passed on so the next screen need not rebuild them.
            // showRemove is false below the root.
            this.view.setScreen(new WigCategoryScreen(this.app, this.state, this.view, this.list, false, this.category, subSources, this.context));
        } else {
            this.view.setScreen(new WigListScreen(this.app, this.state, this.view, this.list, this.category, this.context));
        }
    }

    /**
     * Called from a worker thread; both arrays are shared lookup caches for find.
     */
    public void loadIcon(SparseArray sparseArray, SparseArray sparseArray2) {
        setImage(this.category.loadBitmap(this.context.saveState.source, sparseArray, sparseArray2));
        // Shrink icons taller than 100 scaled pixels.
        if (this.imageCard.height > this.scale * 100.0f) {
            // Example: an icon 150 scaled pixels tall gets a factor of 100 / 150, about 0.67, on
            // both axes, which keeps its shape.
            float f = (this.scale * 100.0f) / this.imageCard.height;
            this.imageCard.setScale(f, f);
        }
        setText(this.category.getBaseName());
    }
}
