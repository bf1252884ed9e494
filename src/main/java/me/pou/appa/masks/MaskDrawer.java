/*
 * Composites a multi-layer mask image on a canvas. It draws the already rendered first layer, then
 * layer 2 tinted by the second color in the packed id, then layer 3 tinted by the third color when
 * more than two layers are asked for. MaskVariant.render hands it to AppUtils.renderBitmap at the
 * first layer's size.
 */
package me.pou.appa.masks;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

// Draws the base layer and then the extra color layers on top of it
class MaskDrawer implements CanvasListener
{
    final MaskVariant owner;
    private final Bitmap bitmap;
    private final int index;
    private final int variant;
    private final float alpha;
    private final int layers;
    
    MaskDrawer(final MaskVariant owner, final Bitmap bitmap, final int index, final int variant, final float alpha, final int layers) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.index = index;
        this.variant = variant;
        this.alpha = alpha;
        this.layers = layers;
    }
    
    @Override
    public void draw(final Canvas canvas) {
        new Sprite(this.bitmap).drawTransformed(canvas);
        // variant holds the whole packed id, so getComponent pulls this layer's color from it
        // (30507002 gives 5 for layer 2). index is the shape and names the mask folder, and alpha
        // is the scale passed through to renderLayer.
        new Sprite(this.owner.renderLayer(this.index, 2, this.owner.getComponent(this.variant, 2), this.alpha)).drawTransformed(canvas);
        // Layer 3 is drawn only when the owner reported three variants, so two-layer masks stop
        // after layer 2.
        if (this.layers > 2) {
            new Sprite(this.owner.renderLayer(this.index, 3, this.owner.getComponent(this.variant, 3), this.alpha)).drawTransformed(canvas);
        }
    }
}
