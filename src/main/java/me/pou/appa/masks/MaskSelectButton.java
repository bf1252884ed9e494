/*
 * A store button for one mask category that shows its representative image and subtitle. A click
 * opens MaskListView when the item has rows and MaskMenu otherwise.
 */
package me.pou.appa.masks;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class MaskSelectButton extends ImageCaption
{
    private MaskItem item;
    private MaskSession maskSession;
    
    public MaskSelectButton(final ScrollList list, final MaskItem item, final MaskSession maskSession) {
        super(list, null, "");
        this.item = item;
        this.maskSession = maskSession;
    }
    
    @Override
    public void onClick(final float n, final float n2) {
        this.app.soundManager.play(Sounds.click);
        // MaskItem.getRows returns null whenever the shape reports one variant, and MaskMenu is
        // then opened.
        final ArrayList rows = this.item.getRows();
        if (rows != null) {
            this.view.setScreen(new MaskListView(this.app, this.state, this.view, this.list, false, this.item, rows, this.maskSession));
        }
        else {
            this.view.setScreen(new MaskMenu(this.app, this.state, this.view, this.list, this.item, this.maskSession));
        }
    }
    
    /**
     * The image is looked up through the session's tree navigator. If it is taller than 100 units
     * it is scaled down evenly, keeping its proportions: a 150-unit height gives a factor of
     * 100/150, about 0.67.
     */
    public void loadImage(final SparseArray sparseArray, final SparseArray sparseArray2) {
        this.setImage(this.item.loadBitmap(this.maskSession.maskState.source, sparseArray, sparseArray2));
        if (this.imageCard.height > this.scale * 100.0f) {
            final float n = this.scale * 100.0f / this.imageCard.height;
            this.imageCard.setScale(n, n);
        }
        this.setText(this.item.getSubtitle());
    }
}
