/*
 * Dresses the avatar as a cat, with ear and tail images chosen by a name. It adds a pink inner
 * copy of the body outline and an oval centred at minus the hip offset. The body fill and border
 * colors come in as arguments, and the border color also outlines the oval. draw layers the ears
 * (with partial parallax), the fixed tail, the body, the scaled inner copy, the fully shifted oval
 * and the texture, in that order.
 */
package me.pou.appa.model.character.clothing.cat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class CatOutfit extends Clothing {

    private Sprite leftEar, rightEar;
    private Sprite tail;
    private Paint ovalFillPaint, ovalStrokePaint, innerPaint;

    private RectF bounds;
    private float offsetY;

    public CatOutfit(App app, Avatar figure, PetState state, int color, int borderColor, String name) {
        super(app, figure, state);

        // Calls the base method directly because the override below only colors the oval.
        super.setFillColor(color);
        // The border color goes to the body outline stroke here, and to the oval's stroke below.
        strokePaint.setColor(borderColor);

        float ox = Avatar.getHandOffset() * 2.3f * scale;
        float oy = Avatar.getFootOffset() * 1.1f * scale;
        float cy = -Avatar.getHipOffset() * scale;

        bounds = new RectF(-ox, cy - oy, ox, cy + oy);

        ovalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalStrokePaint.setStyle(Paint.Style.STROKE);
        ovalStrokePaint.setStrokeWidth(2f * scale);
        ovalStrokePaint.setColor(borderColor);

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The inner copy keeps this fixed color whatever fill color is passed in.
        innerPaint.setColor(0xFFF4B1B1);
        offsetY = 70f * scale;

        Bitmap img;

        // Ears and tail load from "<name> ear.png" and "<name> tail.png", so name must match an
        // existing image pair.
        img = AppUtils.loadImage("outfits/cat/" + name + " ear.png");

        float y = -155f * scale;

        leftEar = new Sprite(img);
        leftEar.snapTo(40f * scale, y);
        leftEar.enableFiltering();

        rightEar = new Sprite(img);
        rightEar.setScale(-1f, 1f);
        // The flipped ear is placed at minus the left ear's x minus its own width, mirroring it
        // about x = 0.
        rightEar.snapTo(-leftEar.x - rightEar.width, y);
        rightEar.enableFiltering();

        img = AppUtils.loadImage("outfits/cat/" + name + " tail.png");

        tail = new Sprite(img);
        // In draw the tail gets no offset translation, so it stays in place while the ears and
        // oval follow the figure.
        tail.snapTo(125f * scale, -75f * scale);
    }

    @Override
    public float getTopEdge() {
        // Both ears share y, so the right ear's top stands for both.
        return Math.min(super.getTopEdge(), rightEar.y);
    }

    @Override
    public float getLowerRight() {
        // The right bound grows to the tail's right edge when that lies further out.
        return Math.max(super.getLowerRight(), tail.x + tail.width);
    }

    @Override
    public void setFillColor(int color) {

        // Only the oval's fill changes; the body fill from the constructor stays.
        ovalFillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {

        canvas.save();
        // The ears follow 30% of the figure's horizontal shift and 40% of its vertical shift.
        canvas.translate(figure.offsetX * 0.3f, figure.offsetY * 0.4f);

        rightEar.drawTransformed(canvas);
        leftEar.drawTransformed(canvas);

        canvas.restore();

        tail.drawTransformed(canvas);

        updatePath(canvas);

        canvas.drawPath(outline, fillPaint);
        canvas.drawPath(outline, strokePaint);

        canvas.save();

        canvas.scale(0.75f, 0.6f);
        // Translated after scaling, so the inner copy sits 0.6 * 70 = 42 units times scale lower.
        canvas.translate(0, offsetY);
        canvas.drawPath(outline, innerPaint);

        canvas.restore();

        canvas.save();
        // The oval follows the figure's full offset, unlike the ears.
        canvas.translate(figure.offsetX, figure.offsetY);

        canvas.drawOval(bounds, ovalFillPaint);
        canvas.drawOval(bounds, ovalStrokePaint);

        canvas.restore();

        if(alpha > 0)
            canvas.drawPath(outline, texturePaint);
    }
}
