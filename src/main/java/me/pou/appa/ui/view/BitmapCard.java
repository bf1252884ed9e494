package me.pou.appa.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.util.graphics.Sprite;

public abstract class BitmapCard extends Element {

    private boolean bordered;
    protected Paint borderPaint;
    private float innerWidth;
    private float innerHeight;
    protected Sprite sprite;

    /**
     * List element with a bitmap image and an optional border.
     *
     * @param list     List in which the element resides
     * @param width    Width before scaling
     * @param height   Height before scaling
     * @param bitmap   Bitmap image
     * @param bordered True for black border, false otherwise
     */
    public BitmapCard(ScrollList list, int width, int height, Bitmap bitmap, boolean bordered) {
        super(list, width, height);
        sprite = new Sprite(bitmap);
        this.bordered = bordered;
        if (bordered) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(scale);
            borderPaint.setColor(Color.BLACK);
            // The inner size is cut by one stroke width so the right and bottom border edges stay
            // inside the card.
            innerWidth = this.width - scale;
            innerHeight = this.height - scale;
        }
    }

    @Override
    public void update(double delta) {
    }

    public void setBitmap(Bitmap bitmap) {
        sprite.setBitmap(bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        // The sprite draws with its own transform, and the canvas is already translated to the
        // card's origin by the list.
        sprite.drawTransformed(canvas);
        if (bordered) {
            // The left inset is one stroke width but the top inset is zero, so the top border line
            // sits half outside the card.
            canvas.drawRect(scale, 0f, innerWidth, innerHeight, borderPaint);
        }
    }
}
