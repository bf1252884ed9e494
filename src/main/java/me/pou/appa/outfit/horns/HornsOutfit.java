/*
 * Draws a horned costume: two mirrored horn sprites behind the body, a smaller patch in a second
 * colour on the body, and a large oval on top. The horn bitmap comes in from the caller and is
 * shared by both sprites. The edge getters widen the base bounds to include the horns.
 * setFillColor is redirected to the oval's paint, while the constructor sets the base fill from
 * main.
 */
package me.pou.appa.outfit.horns;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.graphics.Sprite;

/**
 * Horns implementation.
 */
public class HornsOutfit extends Clothing {

    // horn parts
    private Sprite leftHorn;
    private Sprite rightHorn;

    // paints
    private Paint outlinePaint;
    private Paint fillPaint20;
    private Paint patchPaint;

    private RectF bounds;
    /**
     * The patch's vertical shift is applied after the canvas is scaled, so the 50 scaled units
     * become 0.6 * 50 = 30 on screen.
     */
    private float offsetY;

    public HornsOutfit(App global, Avatar master, PetState cp, int main, int patch, Bitmap hornsCache) {
        super(global, master, cp);

        // The base implementation is called directly, because this class's override only recolours
        // the oval.
        super.setFillColor(main);

        // calculate border
        float width = Avatar.getHandOffset() * 2.3f * scale;
        float height = Avatar.getFootOffset() * 1.1f * scale;
        float offset = -Avatar.getHipOffset() * scale;
        // The oval is centred on x = 0 at the negated hip offset, with half-width 2.3 hand offsets
        // and half-height 1.1 foot offsets.
        bounds = new RectF(-width, offset - height, width, offset + height);

        fillPaint20 = new Paint(Paint.ANTI_ALIAS_FLAG);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2.0f * scale);
        outlinePaint.setColor(0xFF111111);

        patchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        patchPaint.setColor(patch);

        // vertical offset of the patch
        offsetY = 50f * scale;
        // Both horns share this y, so the left horn alone can stand for the top edge.
        float y = -175.0f * scale;

        Bitmap b = hornsCache;

        // right horn
        rightHorn = new Sprite(b);
        rightHorn.setPosition(60.0f * scale, y);
        rightHorn.enableFiltering();

        // left horn
        leftHorn = new Sprite(b);
        leftHorn.setScale(-1.0f, 1.0f);
        // Mirrors the right horn about x = 0: with x = 60 and a horn width of 30, the left horn
        // starts at -90.
        leftHorn.setPosition(-rightHorn.x - leftHorn.width, y);
        leftHorn.enableFiltering();

    }

    @Override
    public float getTopEdge() {
        return Math.min(super.getTopEdge(), leftHorn.y);
    }

    @Override
    public float getLowerLeft() {
        return Math.min(super.getLowerLeft(), leftHorn.x);
    }

    @Override
    public float getLowerRight() {
        // The right horn's right edge is its x plus its width, the counterpart of using the left
        // horn's x for the lower-left bound.
        return Math.max(super.getLowerRight(), rightHorn.x + rightHorn.width);
    }

    @Override
    public void setFillColor(int clothingColor) {
        fillPaint20.setColor(clothingColor);
    }

    @Override
    public void draw(Canvas canvas) {

        // draw horns behind outfit
        canvas.save();
        // The horns move with 0.4 of the figure offset, less than the oval, which takes the full
        // offset.
        canvas.translate(figure.offsetX * 0.4f, figure.offsetY * 0.4f);
        leftHorn.drawTransformed(canvas);
        rightHorn.drawTransformed(canvas);
        canvas.restore();

        // draw back
        updatePath(canvas);
        canvas.drawPath(outline, fillPaint);
        canvas.drawPath(outline, strokePaint);

        canvas.save();
        // Drawing the outline at 75 % width and 60 % height, pushed down, yields a smaller patch
        // inside the body.
        canvas.scale(0.75f, 0.6f);
        canvas.translate(0, offsetY);
        canvas.drawPath(outline, patchPaint);
        canvas.restore();

        canvas.save();
        // The oval is drawn last among the solid parts, so it covers the patch where they overlap.
        canvas.translate(figure.offsetX, figure.offsetY);
        canvas.drawOval(bounds, fillPaint20);
        canvas.drawOval(bounds, outlinePaint);
        canvas.restore();

        // draw texture
        if (alpha > 0) {
            canvas.drawPath(outline, texturePaint);
        }

    }
}
