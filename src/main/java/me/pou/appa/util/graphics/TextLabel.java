/*
 * Draws one line of text at a baseline point as an outline under a filled copy, with both paints
 * sharing typeface, size and alignment. Stroke width and text size are multiplied by App.scale.
 * When built with a positive maxWidth, every text or size change reruns fitTextSize, which lowers
 * the fill size until the text fits, and then copies that size to the stroke paint.
 */
package me.pou.appa.util.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import me.pou.appa.App;

public class TextLabel {

    public float x, y;
    public String text;
    private Paint fillPaint, strokePaint;
    /**
     * This is the unscaled base size, which fitting always restarts from, so a shorter text can
     * grow back.
     */
    private float textSize;
    private float maxWidth;

    public TextLabel(String text, float textSize, int color, float strokeWidth, int strokeColor, Typeface typeface) {
        setupPaints(color, strokeWidth, strokeColor, typeface);

        this.text = text;
        this.textSize = textSize;

        textSize *= App.scale;

        fillPaint.setTextSize(textSize);
        strokePaint.setTextSize(textSize);
    }

    public TextLabel(String text, float textSize, int color, float strokeWidth, int strokeColor,
                     Typeface typeface, float maxWidth) {
        setupPaints(color, strokeWidth, strokeColor, typeface);

        this.textSize = textSize;
        // The scaled stroke width is taken off the limit, so the outline also fits inside
        // maxWidth.
        this.maxWidth = maxWidth - (strokeWidth * App.scale);

        setText(text);
    }

    private void setupPaints(int color, float strokeWidth, int strokeColor, Typeface typeface) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setTypeface(typeface);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth * App.scale);
        strokePaint.setColor(strokeColor);
        strokePaint.setTypeface(typeface);
    }

    private void fitTextSize() {
        fillPaint.setTextSize(textSize * App.scale);
        if (text != null) {
            // For example, with scale 2 and size 20 the fill starts at 40 px and drops 2 px per
            // pass while measureText exceeds maxWidth.
            while (fillPaint.measureText(text) > maxWidth)
                fillPaint.setTextSize(fillPaint.getTextSize() - App.scale);
        }
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setTextSize(int s) {
        textSize = s;

        if (maxWidth > 0) {
            fitTextSize();
            // The stroke copies the fitted fill size so the outline stays aligned with the glyphs.
            strokePaint.setTextSize(fillPaint.getTextSize());
        } else {
            float size = s * App.scale;
            fillPaint.setTextSize(size);
            strokePaint.setTextSize(size);
        }
    }

    public void draw(Canvas canvas) {
        if (text != null) {
            // The stroke goes first so the fill covers the inner half of the outline, and null
            // text draws nothing.
            canvas.drawText(text, x, y, strokePaint);
            canvas.drawText(text, x, y, fillPaint);
        }
    }

    public void setAlign(Paint.Align a) {
        fillPaint.setTextAlign(a);
        strokePaint.setTextAlign(a);
    }

    public void setText(String text) {
        this.text = text;

        if (maxWidth > 0) {
            fitTextSize();
            strokePaint.setTextSize(fillPaint.getTextSize());
        }
    }

    public Rect getTextBounds() {
        Rect r;
        if (text == null)
            r = new Rect();
        else {
            r = new Rect();
            // The bounds are tight glyph bounds relative to the baseline, not the advance width
            // that fitting measures.
            fillPaint.getTextBounds(text, 0, text.length(), r);
        }
        return r;
    }

    public void setColor(int color) {
        // Only the fill colour changes; the outline keeps its colour.
        fillPaint.setColor(color);
    }

    public float getTextWidth() {
        Rect r = getTextBounds();
        return r.right - r.left;
    }

    public void setStrokeWidth(int s) {
        strokePaint.setStrokeWidth(s * App.scale);
    }

    public void setAlpha(int a) {
        fillPaint.setAlpha(a);
        // A stroke paint whose colour value is 0 is left as it is; otherwise both paints take the
        // new alpha.
        if (strokePaint.getColor() != 0)
            strokePaint.setAlpha(a);
    }
}
