/*
 * Tile for one SkateboardVariant in a category screen. A click goes one level deeper: if the
 * variant has rows, another category screen opens with them; otherwise the list of buyable boards
 * opens. loadBitmaps, which runs on PartLoader's thread, sets the tile's image and caption.
 */
package me.pou.appa.g.g.boards.skateboard;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class SkateboardPartItem extends ImageCaption {
    private SkateboardVariant variant;
    private SkateboardState deckInfo;

    public SkateboardPartItem(ScrollList list, SkateboardVariant variant,
                              SkateboardState deckInfo) {
        super(list, null, "");
        this.variant = variant;
        this.deckInfo = deckInfo;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.playSound(Sounds.CLICK);
        ArrayList rows = variant.getRows();
        if (rows != null) {
            view.setScreen(new SkateboardCategoryScreen(app, state, view, list, variant,
                rows, deckInfo));
        } else {
            view.setScreen(new SkateboardListScreen(app, state, view, list, variant,
                deckInfo));
        }
    }

    public void loadBitmaps(SparseArray bitmaps, SparseArray variants) {
        setImage(variant.createBitmap(deckInfo.store.source, bitmaps, variants));
        // Tall images are shrunk evenly to 100 scaled units high. For example, an image 140 units
        // high gets a factor of 100 / 140 ≈ 0.71 on both axes. Shorter images keep their size.
        if (imageCard.height > 100 * scale) {
            float imageScale = (100 * scale) / imageCard.height;
            imageCard.setScale(imageScale, imageScale);
        }
        setText(variant.getShortName());
    }
}
