/*
 * Paints a window as two stacked layers: the given base bitmap first, then the style's overlayer
 * image on top. It is the painter that Window.loadBitmap passes when rendering.
 */
package me.pou.appa.windows;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class WindowLayers implements CanvasListener {
    private final Bitmap base;
    private final int type;

    WindowLayers(Bitmap bitmap, int type) {
        this.base = bitmap;
        this.type = type;
    }

    @Override
    public void draw(Canvas canvas) {
        // The base layer must be drawn first so the overlay covers it; the overlay image is loaded
        // again on every draw.
        new Sprite(base).drawTransformed(canvas);
        new Sprite(AppUtils.loadImage("house/windows/" + type + "/overlayer.png")).drawTransformed(canvas);
    }
}
