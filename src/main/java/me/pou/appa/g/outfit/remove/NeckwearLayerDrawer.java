/*
 * Draws the two layers of a neckwear bitmap onto the canvas that NeckwearItem.getBitmap renders.
 * The base is drawn first so the overlay covers it, each through a fresh Sprite with no position
 * set.
 */
package me.pou.appa.g.outfit.remove;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class NeckwearLayerDrawer implements CanvasListener {

    final NeckwearItem item;
    private final Bitmap base;

    private final Bitmap overlay;

    NeckwearLayerDrawer( NeckwearItem item, Bitmap base, Bitmap overlay ) {

        this.item = item;

        this.base = base;

        this.overlay = overlay;

    }

    @Override
    public void draw( Canvas canvas ) {

        new Sprite( base ).drawTransformed( canvas );

        new Sprite( overlay ).drawTransformed( canvas );

    }
}
