/*
 * Draws word-wrapped text as an outline with a filled copy on top, using two StaticLayouts built
 * from the same text, wrap width and alignment but with different paints. Text size and stroke
 * width are multiplied by App.scale. The second constructor shrinks the fill text until the
 * wrapped block fits a height limit, then builds the stroke layout at that final size so both
 * layouts break lines the same way. Callers set x and y, and draw translates the canvas there
 * before painting both layouts.
 */
package me.pou.appa.util.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import me.pou.appa.App;

public class MultiLineText {

    public float x, y;
    private TextPaint fillPaint, strokePaint;
    private StaticLayout fillLayout, strokeLayout;

    /**
     * The wrap width is cut to whole pixels, and both layouts use a line spacing multiplier of 1
     * with no extra spacing and no font padding, so the stroke and fill lines line up.
     */
    public MultiLineText(String text, float wrapWidth, Layout.Alignment a, int textSize
            , int color, float strokeWidth, int strokeColor, Typeface typeface) {

        fillPaint = new TextPaint();
        fillPaint.setColor(color);
        fillPaint.setTextSize(textSize * App.scale);
        fillPaint.setAntiAlias(true);
        fillPaint.setTypeface(typeface);

        fillLayout = new StaticLayout(text, fillPaint,
                (int) wrapWidth, a, 1.0f, 0, false);

        strokePaint = new TextPaint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth * App.scale);
        strokePaint.setTextSize(textSize * App.scale);
        strokePaint.setAntiAlias(true);
        strokePaint.setTypeface(typeface);

        strokeLayout = new StaticLayout(text, strokePaint,
                (int) wrapWidth, a, 1.0f, 0, false);
    }

    public MultiLineText(String text, float wrapWidth, Layout.Alignment a, int textSize
            , int color, float strokeWidth, int strokeColor, Typeface typeface, float maxHeight) {

        fillPaint = new TextPaint();
        fillPaint.setColor(color);
        fillPaint.setTextSize(textSize * App.scale);
        fillPaint.setAntiAlias(true);
        fillPaint.setTypeface(typeface);

        fillLayout = new StaticLayout(text, fillPaint,
                (int) wrapWidth, a, 1.0f, 0, false);

        // A StaticLayout cannot be resized, so each smaller size rebuilds it; for example, size 20
        // that wraps taller than maxHeight is retried at 19, then 18, stopping at the first size
        // that fits.
        while (fillLayout.getHeight() > maxHeight) {
            textSize -= 1;
            fillPaint.setTextSize(textSize * App.scale);

            fillLayout = new StaticLayout(text, fillPaint,
                    (int) wrapWidth, a, 1.0f, 0, false);
        }

        strokePaint = new TextPaint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth * App.scale);
        // This uses the size left by the shrink loop, so the outline matches the fill layout's
        // line breaks.
        strokePaint.setTextSize(textSize * App.scale);
        strokePaint.setAntiAlias(true);
        strokePaint.setTypeface(typeface);

        strokeLayout = new StaticLayout(text, strokePaint,
                (int) wrapWidth, a, 1.0f, 0, false);
    }

    public float getHeight() {
        return fillLayout.getHeight();
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas) {
        // Save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, y);

        // The stroke goes first so the fill covers the inner half of each outline.
        strokeLayout.draw(canvas);
        fillLayout.draw(canvas);

        canvas.restore();
    }
}
