/*
 * Paints a ThermometerView's two eye outlines into a w by h canvas, scaled by size.
 */
package me.pou.appa.character;

import android.graphics.Canvas;

import me.pou.appa.ui.listener.CanvasListener;

class ThermometerPainter implements CanvasListener {
    final ThermometerView owner;

    private final float w, h, size;

    ThermometerPainter(ThermometerView owner, float w, float h, float size) {
        this.owner = owner;
        this.w = w;
        this.h = h;
        this.size = size;
    }

    @Override
    public void draw(Canvas canvas) {
        // centered horizontally, shifted down by the face offset
        float hOffs = h / 2 + Avatar.getHipOffset() * owner.density * size;
        // Translating before scaling keeps the offsets in unscaled pixels, while the outlines grow
        // by size.
        canvas.translate(w / 2, hOffs);
        canvas.scale(size, size);

        owner.leftEye.drawOutline(canvas);
        owner.rightEye.drawOutline(canvas);
    }
}
