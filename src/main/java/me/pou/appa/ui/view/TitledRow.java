/*
 * Fixed-size list row, 440 by 100 units before scaling, drawing a title on the left and a
 * right-aligned number on the right inside a stroked border that is always shown. The number
 * mirrors the title's placement: it shares the title's y and sits as far in from the right edge as
 * the title sits from the left.
 */
package me.pou.appa.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.util.graphics.TextLabel;

public abstract class TitledRow extends Element {

    private TextLabel titleText;
    private TextLabel numberText;
    private Paint borderPaint;
    private float innerWidth;
    private float innerHeight;

    public TitledRow(ScrollList list, String titleText, int number) {
        super(list, 440f, 100f);
        this.titleText = new TextLabel(titleText, 43f,
                Color.WHITE, 6f, Color.BLACK, list.app.typeface, scale * 300f);
        this.titleText.setPosition(15f * scale, 65f * scale);
        // Appending "" turns the int into its decimal text.
        numberText = new TextLabel(number + "", 40f,
                Color.WHITE, 6f, Color.BLACK, list.app.typeface, scale * 100f);
        // Example: with scale 1, a title x of 15 gives the number x = 440 - 15 = 425, which is its
        // right edge because of the RIGHT alignment.
        numberText.setPosition(width - this.titleText.x, this.titleText.y);
        numberText.setAlign(Paint.Align.RIGHT);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(scale);
        // Insetting by one stroke width on the right and bottom matches the scale offset draw uses
        // for the left and top.
        innerWidth = width - scale;
        innerHeight = height - scale;
    }

    @Override
    public void update(double delta) {
    }

    @Override
    public void draw(Canvas canvas) {
        titleText.draw(canvas);
        numberText.draw(canvas);
        canvas.drawRect(scale, scale, innerWidth, innerHeight, borderPaint);
    }
}
