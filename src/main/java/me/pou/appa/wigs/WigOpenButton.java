package me.pou.appa.wigs;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.IconElement;
import me.pou.appa.ui.view.ScrollList;

/**
 * Opens either a deeper category screen or the final wig list.
 */
public class WigOpenButton extends IconElement {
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
        ArrayList subSources = this.category.getSubSources();
        // A null from getSubSources marks a leaf category.
        if (subSources != null) {
            this.view.open(new WigCategoryScreen(this.app, this.state, this.view, this.control, false, this.category, subSources, this.context));
        } else {
            this.view.open(new WigListScreen(this.app, this.state, this.view, this.control, this.category, this.context));
        }
    }

    /**
     * Called from a worker thread; both arrays are shared lookup caches for findItem.
     */
    public void loadIcon(SparseArray sparseArray, SparseArray sparseArray2) {
        setIcon(this.category.loadBitmap(this.context.saveState.catalog, sparseArray, sparseArray2));
        // Shrink icons taller than 100 scaled pixels.
        if (this.icon.height > this.scale * 100.0f) {
            float f = (this.scale * 100.0f) / this.icon.height;
            this.icon.setScale(f, f);
        }
        setTitle(this.category.getBaseName());
    }
}
