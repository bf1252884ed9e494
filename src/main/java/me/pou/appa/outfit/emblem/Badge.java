/*
 * Builds an emblem from one bitmap drawn twice, once as is and once flipped horizontally, over a
 * filled oval base and an outlined, highlighted body path from the base class. The constructor
 * sizes the oval from avatar offsets and the scale, and places both sprites at the same height on
 * opposite sides of x = 0. draw() stacks the layers in a fixed order: images, body fill and
 * stroke, highlight, oval base, then the optional texture. Images and base follow the figure's
 * offset by different amounts.
 */
package me.pou.appa.outfit.emblem;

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
 * Emblem drawn as a mirrored pair of images over an oval base.
 */
public class Badge extends Clothing {

    private final Paint colorPaint;
    private final Paint outlinePaint;
    private final Paint highlightPaint;
    private final float highlightOffset;
    private final RectF bounds;

    private final Sprite mainSprite;
    private final Sprite mirrorSprite;

    public Badge(App app, Avatar avatar, PetState state, int color, Bitmap bitmap) {
        super(app, avatar, state);

        // base implementation on purpose; colorPaint does not exist yet
        super.setFillColor(color);

        // The oval has half-width radius and half-height radiusY, centred at (0, middle); middle
        // is reused below for the sprites' y.
        float radius = 2.3f * Avatar.getHandOffset() * scale,
              radiusY = 1.1f * Avatar.getFootOffset() * scale,
              middle = -Avatar.getHipOffset() * scale;

        bounds = new RectF(-radius, middle - radiusY, radius, radiusY + middle);

        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2f * scale);
        outlinePaint.setColor(0xff111111);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(0xffffffff);
        highlightOffset = 70f * scale;

        middle = -150 * scale;
        mainSprite = new Sprite(bitmap);
        mainSprite.snapTo(60f * scale, middle);
        mainSprite.enableFiltering();

        mirrorSprite = new Sprite(bitmap);
        mirrorSprite.setScale(-1, 1);
        // The flipped copy goes at the negated main x minus its own width. With main at 60*scale
        // and width w, that is -60*scale - w.
        mirrorSprite.snapTo(- mainSprite.x - mirrorSprite.width, middle);
        mirrorSprite.enableFiltering();
    }

    @Override
    public float getTopEdge() {
        // Canvas y grows downward, so the smaller value is the higher edge. Both sprites share the
        // same y, so checking the mirror covers the pair.
        return Math.min(super.getTopEdge(), mirrorSprite.y);
    }

    @Override
    public void setFillColor(int color) {
        // The base implementation is not called here, so later colour changes reach only the
        // oval's paint.
        colorPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // draw images
        canvas.save();
        // Images move by 35% and 40% of the figure offset, while the base below moves by the full
        // offset. This makes the layers shift apart as the figure moves.
        canvas.translate(figure.offsetX * 0.35f, figure.offsetY * 0.4f);
        mirrorSprite.drawTransformed(canvas);
        mainSprite.drawTransformed(canvas);
        canvas.restore();

        updatePath(canvas);
        canvas.drawPath(outline, fillPaint);
        canvas.drawPath(outline, strokePaint);

        // highlight
        canvas.save();
        canvas.scale(.75f, .6f);
        // This translation is applied after the scale, so the real downward shift is 0.6 *
        // 70*scale = 42*scale.
        canvas.translate(0, highlightOffset);
        canvas.drawPath(outline, highlightPaint);
        canvas.restore();

        // base
        canvas.save();
        canvas.translate(figure.offsetX, figure.offsetY);
        canvas.drawOval(bounds, colorPaint);
        canvas.drawOval(bounds, outlinePaint);
        canvas.restore();

        if (alpha > 0) {
            canvas.drawPath(outline, texturePaint);
        }
    }
}
