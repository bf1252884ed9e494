package me.pou.appa.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class ColorCard extends Element {

    private Paint fill;
    private boolean bordered;
    private Paint borderPaint;
    private float innerWidth;
    private float innerHeight;

    /**
     * List element filled with a single color, and an optional border.
     *
     * @param list     List in which the element resides
     * @param width    Width before scaling
     * @param height   Height before scaling
     * @param color    ARGB color value
     * @param bordered True for black border, false otherwise
     */
    public ColorCard(ScrollList list, int width, int height, int color, boolean bordered) {
        super(list, width, height);
        fill = new Paint();
        fill.setColor(color);
        this.bordered = bordered;
        if (bordered) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(scale);
            borderPaint.setColor(Color.BLACK);
            // The rectangle is shrunk by one stroke width so the border is not clipped at the
            // right and bottom edges.
            innerWidth = this.width - scale;
            innerHeight = this.height - scale;
        }
    }

    @Override
    public void update(double delta) {
    }

    @Override
    public void draw(Canvas canvas) {
        // Width and height are already scaled by Element, so the fill covers the whole card.
        canvas.drawRect(0, 0, width, height, fill);
        if (bordered) {
            canvas.drawRect(scale, 0f, innerWidth, innerHeight, borderPaint);
        }
    }
}
