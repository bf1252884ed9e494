package me.pou.appa.hat;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

// Draws the final rendered hat icon by placing the category's overlay image over the base.
class HatOptionDrawer implements CanvasListener {

    final HatStyle hat;

    private final int hatId;
    private final Bitmap base;
    private final boolean preview;

    HatOptionDrawer(HatStyle hat, Bitmap base, int hatId, boolean preview) {
        this.hat = hat;
        this.base = base;
        this.hatId = hatId;
        this.preview = preview;
    }

    @Override
    public void draw(Canvas canvas) {
        // Render the base image.
        Sprite sprite = new Sprite(base);
        sprite.drawTransformed(canvas);

        // Load the overlay image.
        sprite = new Sprite(hat.loadBitmap(hatId + "/o", preview));
        // The overlay image is left untinted and drawn after the base so it sits on top.
        sprite.drawTransformed(canvas);
    }
}
