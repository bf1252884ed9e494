/*
 * Paints a striped jersey into the canvas given by AppUtils.renderBitmap: body fill, collar trim,
 * pattern image, then an optional number. It uses the owner jersey's scale and app for sizes and
 * typeface. Every translate accumulates, so the pattern step is undone before the number is
 * placed.
 */
package me.pou.appa.outfit.jersey;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;
import me.pou.appa.util.graphics.TextLabel;

class StripedJerseyCallback implements CanvasListener {
    final StripedJersey owner;

    private final float centerX;
    private final Path shapePath;
    private final Paint shapePaint;
    private final Path stripePath;
    private final Paint stripePaint;
    private final float halfStripeWidth;
    private final Bitmap stripeBitmap;
    private final int number;
    private final int numberColor;
    private final int outlineColor;

    StripedJerseyCallback(StripedJersey owner, float centerX, Path shapePath, Paint shapePaint,
                          Path stripePath, Paint stripePaint, float halfStripeWidth,
                          Bitmap stripeBitmap, int number, int numberColor, int outlineColor) {
        this.owner = owner;

        this.centerX = centerX;
        this.shapePath = shapePath;
        this.shapePaint = shapePaint;

        this.stripePath = stripePath;
        this.stripePaint = stripePaint;

        this.halfStripeWidth = halfStripeWidth;
        this.stripeBitmap = stripeBitmap;

        this.number = number;

        this.numberColor = numberColor;
        this.outlineColor = outlineColor;
    }

    @Override
    public void draw(Canvas canvas) {
        // Shapes are built around x = 0; shifting by centerX puts them inside a bitmap 2*centerX
        // wide.
        canvas.translate(centerX, 0);
        canvas.drawPath(shapePath, shapePaint);

        canvas.translate(0, 5 * owner.scale);
        canvas.drawPath(stripePath, stripePaint);

        // The pattern is shifted left by half its width and down by 12*scale. The next translate
        // reverses exactly this shift, leaving the number relative to the collar offset.
        canvas.translate(-halfStripeWidth, 12 * owner.scale);
        Sprite sprite = new Sprite(stripeBitmap);
        sprite.drawTransformed(canvas);
        canvas.translate(halfStripeWidth, -12 * owner.scale);

        // draw number
        if (number > 0) {
            final TextLabel text = new TextLabel("" + number, 54f, numberColor, 1, outlineColor, owner.app.typeface,
                    60f * owner.scale);
            text.setAlign(Paint.Align.CENTER);
            // The number sits left of centre. Together with the earlier 5*scale shift it lands
            // 90*scale below the bitmap top.
            text.setPosition(-120 * owner.scale, 85 * owner.scale);
            text.draw(canvas);
        }
    }
}
