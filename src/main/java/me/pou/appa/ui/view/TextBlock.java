/*
 * List element showing wrapped, centred white text with a black outline, vertically centred in the
 * card, with an optional thin stroked border. The text wraps to the card width less 30 scaled
 * units, and its 15-unit x offset leaves equal padding on both sides.
 */
package me.pou.appa.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.appa.util.graphics.MultiLineText;

public abstract class TextBlock extends Element {

    private MultiLineText textLayout;
    private boolean bordered;
    private Paint borderPaint;
    private float innerWidth;
    private float innerHeight;

    /**
     * List element with vertically centered multi-line text and an optional border.
     *
     * @param text Displayed text
     */
    public TextBlock(ScrollList list, int width, int height, String text, boolean bordered) {
        super(list, width, height);
        textLayout = new MultiLineText(text, this.width - 30f * scale,
                Layout.Alignment.ALIGN_CENTER, 35, Color.WHITE,
                5f, Color.BLACK, this.app.typeface);
        // Example: with scale 1, height 100 and text 40 tall, y = 50 - 20 = 30, which centres the
        // text vertically.
        textLayout.setPosition(15f * scale, this.height / 2f - textLayout.getHeight() / 2f);
        this.bordered = bordered;
        if (bordered) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(scale);
            // The right and bottom inset of one stroke width matches the scale offset draw uses
            // for the left and top.
            innerWidth = this.width - scale;
            innerHeight = this.height - scale;
        }
    }

    @Override
    public void update(double delta) {
    }

    @Override
    public void draw(Canvas canvas) {
        textLayout.draw(canvas);
        if (bordered) {
            canvas.drawRect(scale, scale, innerWidth, innerHeight, borderPaint);
        }
    }

}
