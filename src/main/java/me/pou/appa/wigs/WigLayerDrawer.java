/*
 * Paints a style 100 wig icon onto the canvas supplied by AppUtils.renderBitmap. The already
 * tinted layer 1 goes first, then layers 2 and 3, each loaded and tinted by WigItem.loadLayer with
 * its own part colour.
 */
package me.pou.appa.wigs;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class WigLayerDrawer implements CanvasListener {
    final WigItem item;
    private final Bitmap base;
    private final int code;
    private final int style;
    private final int firstPart;
    private final boolean preview;

    WigLayerDrawer(WigItem wigItem, Bitmap bitmap, int i, int i2, int i3, boolean z) {
        this.item = wigItem;
        this.base = bitmap;
        this.code = i;
        this.style = i2;
        this.firstPart = i3;
        this.preview = z;
    }

    @Override
    public void draw(Canvas canvas) {
        new Sprite(this.base).draw(canvas);
        // Part 2's colour is read from the full code through the static accessor.
        int secondPart = WigItem.access$1600(this.item, this.code, 2);
        // The second layer is skipped when it has the first layer's colour.
        if (this.style != 100 || this.firstPart != secondPart) {
            new Sprite(this.item.loadLayer(this.code, this.style, 2, secondPart, this.preview)).draw(canvas);
        }
        // Layer 3 is always drawn last, so it sits above the other two.
        new Sprite(this.item.loadLayer(this.code, this.style, 3, WigItem.access$1600(this.item, this.code, 3),
                this.preview)).draw(canvas);
    }
}
