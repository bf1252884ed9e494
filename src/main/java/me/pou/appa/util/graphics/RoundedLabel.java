/*
 * Draws a text label centred inside a filled, outlined rounded rectangle, with semi-transparent
 * paints at alpha 200. updateLayout derives height, padding and width from the text size and
 * App.scale, and it runs again when the text changes, keeping the current top-left corner. An
 * optional maxWidth first narrows the padding and then lowers the text size. Alpha can be set at
 * once or stepped by fade using fadeStep, and disable greys the box and stops it reporting
 * touches.
 */
package me.pou.appa.util.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import me.pou.appa.App;

public class RoundedLabel {
    public int fadeStep;
    public float width;
    public float height;
    public int alpha;
    public int targetAlpha;
    private float textOffset;
    private float scale = App.scale;
    private TextLabel label;
    private RectF bounds;
    private boolean disabled;
    private Paint fillPaint;
    private Paint strokePaint;
    private int color;
    private float cornerRadius;
    private float padding;
    private int textSize;
    private float maxWidth;

    public RoundedLabel(String text, int textSize, int color, Typeface typeface) {
        this(text, textSize, color, typeface, 0);
    }

    public RoundedLabel(String text, int textSize, int color, Typeface typeface, float maxWidth) {
        this.textSize = textSize;
        this.color = color;
        this.maxWidth = maxWidth;

        // The inner TextLabel has no stroke width and is centre-aligned, so its x is the
        // horizontal middle of the box.
        label = new TextLabel(text, textSize, Color.BLACK, 0, 0, typeface);
        label.setAlign(Paint.Align.CENTER);

        fillPaint = new Paint();
        fillPaint.setColor(color);
        fillPaint.setAntiAlias(true);
        fillPaint.setAlpha(200);

        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3 * scale);
        strokePaint.setAntiAlias(true);
        strokePaint.setAlpha(200);

        cornerRadius = 10 * scale;

        updateLayout();

        targetAlpha = 255;
        alpha = 255;
    }

    private void updateLayout() {
        int ts = textSize;
        // s is the scale factor relative to a 40-unit text size; for example, textSize 40 with
        // scale 1 gives s = 1, textOffset 30, height 60 + 30 = 90 and a starting padding of 5 + 35
        // = 40.
        float s = ts / 40f * scale;

        float ps = 5 * scale;

        label.setTextSize(ts);

        textOffset = 30 * s;

        // Height is taken from the text size before the loop, so lowering the text size to fit
        // maxWidth does not make the box shorter.
        height = textOffset * 2 + ts * 0.75f * scale;

        padding = ps + (s * 35f);

        // Shrink the padding first, then the text size, until the label fits the maximum width
        do {
            if (padding > ps + 0.1f) {
                padding -= ps;
                if (padding < ps)
                    padding = ps;
            } else {
                ts--;
                label.setTextSize(ts);
            }

            width = label.getTextWidth() + (padding * 2);

        } while (maxWidth > 0 && width > maxWidth);

        // The first call only creates an empty rect at the origin. Later calls reapply the same
        // top-left so that right, bottom and the label position match the new width.
        if (bounds == null) {
            bounds = new RectF();
        } else {
            setPosition(bounds.left, bounds.top);
        }
    }

    public float getLeft() {
        return bounds.left;
    }

    public void setLeft(float l) {
        bounds.left = l;
        bounds.right = l + width;
        // Only the label's x moves here, because its baseline depends on the top, which is
        // unchanged.
        label.x = l + (width / 2);
    }

    public void setPosition(float l, float t) {
        bounds.left = l;
        bounds.right = l + width;
        bounds.top = t;
        bounds.bottom = t + height;
        // The baseline sits textOffset above the bottom; with top 0, height 90 and textOffset 30
        // it lands at y 60.
        label.setPosition(l + (width / 2), t + height - textOffset);
    }

    public void setColor(int color) {
        this.color = color;
        fillPaint.setColor(color);
    }

    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
        label.draw(canvas);
    }

    public void setText(String text) {
        label.setText(text);
        updateLayout();
    }

    public float getTop() {
        return bounds.top;
    }

    public void setAlpha(int alpha) {
        targetAlpha = alpha;
        this.alpha = alpha;
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        label.setAlpha(alpha);
    }

    public boolean containsPoint(float x, float y) {
        // Edges count as inside, and a disabled label never reports a hit.
        return !disabled && bounds.left <= x && x <= bounds.right && bounds.top <= y && y <= bounds.bottom;
    }

    public float getCenterY() {
        return bounds.top + height / 2;
    }

    public void disable() {
        disabled = true;
        // Disabling overrides the colour without changing the stored color field, so enable can
        // restore it.
        fillPaint.setColor(0xFF999999);
        fillPaint.setAlpha(50);
    }

    public void enable() {
        disabled = false;
        fillPaint.setColor(color);
        // Enabling resets fill alpha to 200 whatever alpha or fade had set before.
        fillPaint.setAlpha(200);
    }

    public void fade() {
        // Negative fadeStep fades out and positive fades in, and a zero step does nothing. Alpha
        // is clamped to 0..255; for example, 250 with step 10 gives 255. targetAlpha is left
        // unchanged.
        if (fadeStep < 0 && alpha > 0 || fadeStep > 0 && alpha < 255) {
            alpha += fadeStep;

            alpha = fadeStep > 0 ? Math.min(alpha, 255) : Math.max(0, alpha);

            fillPaint.setAlpha(alpha);
            strokePaint.setAlpha(alpha);
            label.setAlpha(alpha);
        }
    }
}
