/*
 * Paints a plain jersey into the offscreen canvas that AppUtils.renderBitmap supplies. It holds
 * the paths, paints, number and colours prepared by PlainJersey, and reads the scale from that
 * jersey. Its translations accumulate, so each later step is positioned relative to the earlier
 * shifts.
 */
package me.pou.appa.outfit.jersey;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.appa.App;
import me.pou.appa.ui.listener.CanvasListener;
import me.pou.appa.util.graphics.TextLabel;

class PlainJerseyCallback implements CanvasListener {
    final PlainJersey jersey;

    private final float centerX;
    private final Path shapePath;
    private final Paint shapePaint;
    private final Path stripePath;
    private final Paint stripePaint;
    private final int number;
    private final int stripeColor;
    private final int fillColor;
    private final App app;

    PlainJerseyCallback(PlainJersey jersey, float centerX, Path shapePath, Paint shapePaint,
                        Path stripePath, Paint stripePaint, int number, int stripeColor,
                        int fillColor, App app) {
        this.jersey = jersey;

        this.centerX = centerX;
        this.shapePath = shapePath;
        this.shapePaint = shapePaint;

        this.stripePath = stripePath;
        this.stripePaint = stripePaint;

        this.number = number;

        this.stripeColor = stripeColor;
        this.fillColor = fillColor;

        this.app = app;
    }

    @Override
    public void draw(Canvas canvas) {
        // The paths are built around x = 0, so moving the origin to centerX keeps their left half
        // from falling off the bitmap.
        canvas.translate(centerX, 0);
        canvas.drawPath(shapePath, shapePaint);

        // This shift stays in effect for the number, so y 120*scale lands 125*scale below the
        // bitmap top.
        canvas.translate(0, 5 * jersey.scale);
        canvas.drawPath(stripePath, stripePaint);

        // draw number
        if (number > 0) {
            final TextLabel text = new TextLabel("" + number, 60f, stripeColor, 1, fillColor, app.typeface);
            text.setAlign(Paint.Align.CENTER);
            text.setPosition(0, 120 * jersey.scale);
            text.draw(canvas);
        }
    }
}
