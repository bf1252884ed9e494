/*
 * Dresses the character as a green creature. It draws two mirrored ear sprites behind the body,
 * three tab images on the body, and a large oval over them. The constructor fixes the base fill to
 * a green and loads each sprite. setFillColor is redirected to the oval's paint, so later colour
 * choices tint only the oval. draw layers ears, body, tabs, oval and texture in that order.
 */
package me.pou.appa.outfit.frankenpou;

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

/**
 * Frankenpou outfit.
 */
public class FrankenpouOutfit extends Clothing {

    // ear parts
    private Sprite leftEar;
    private Sprite rightEar;

    // paints
    private Paint outlinePaint;
    /**
     * The oval's paint takes its colour only from setFillColor.
     */
    private Paint fillPaint19;

    private RectF bounds;
    private Sprite tab1;
    private Sprite tab2;
    private Sprite tab3;

    public FrankenpouOutfit(App global, Avatar master, PetState cp) {
        super(global, master, cp);

        // The base implementation is called directly, because this class's override only changes
        // the oval paint.
        super.setFillColor(0xFF89B67B);

        // get assets manager
        global.getAssets();

        // calculate border
        float width = Avatar.getHandOffset() * 2.3f * scale;
        float height = Avatar.getFootOffset() * 1.1f * scale;
        float offset = -Avatar.getHipOffset() * scale;
        // The oval is centred at x = 0 and raised by the hip offset. Its half-width is 2.3 hand
        // offsets and its half-height is 1.1 foot offsets, all scaled.
        bounds = new RectF(-width, offset - height, width, offset + height);

        fillPaint19 = new Paint(Paint.ANTI_ALIAS_FLAG);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2.0f * scale);
        outlinePaint.setColor(0xFF111111);

        Bitmap b = AppUtils.loadImage("outfits/frankenpou/ear.png");

        // right ear
        rightEar = new Sprite(b);
        rightEar.setPosition(70.0f * scale, -120.0f * scale);
        rightEar.enableFiltering();

        // left ear
        leftEar = new Sprite(b);
        leftEar.setScale(-1.0f, 1.0f);
        // Mirroring the right ear's position about x = 0: with rightEar.x = 70 and an ear width of
        // 40, the left ear starts at -70 - 40 = -110.
        leftEar.setPosition(-rightEar.x - leftEar.width, rightEar.y);
        leftEar.enableFiltering();


        tab1 = new Sprite(AppUtils.loadImage("outfits/frankenpou/otab1.png"));
        tab1.setPosition(60.0f * scale, 60.0f * scale);

        tab3 = new Sprite(AppUtils.loadImage("outfits/frankenpou/otab3.png"));
        tab3.setPosition(-110.0f * scale, 20.0f * scale);

        tab2 = new Sprite(AppUtils.loadImage("outfits/frankenpou/otab2.png"));
        tab2.setPosition(-30.0f * scale, -135.0f * scale);
    }


    @Override
    public void setFillColor(int clothingColor) {
        fillPaint19.setColor(clothingColor);
    }

    @Override
    public void draw(Canvas canvas) {

        // draw ears behind outfit
        canvas.save();
        // The ears follow only 0.4 of the horizontal and 0.3 of the vertical figure offset, so
        // they trail the oval, which takes the full offset.
        canvas.translate(figure.offsetX * 0.4f, figure.offsetY * 0.3f);
        leftEar.drawTransformed(canvas);
        rightEar.drawTransformed(canvas);
        canvas.restore();

        // draw back
        updatePath(canvas);
        canvas.drawPath(outline, fillPaint);
        canvas.drawPath(outline, strokePaint);

        // The tabs are drawn before the oval, so the oval covers any part of a tab that overlaps
        // it.
        tab1.drawTransformed(canvas);
        tab3.drawTransformed(canvas);
        tab2.drawTransformed(canvas);

        canvas.save();
        canvas.translate(figure.offsetX, figure.offsetY);
        canvas.drawOval(bounds, fillPaint19);
        canvas.drawOval(bounds, outlinePaint);
        canvas.restore();

        // draw texture
        if (alpha > 0) {
            canvas.drawPath(outline, texturePaint);
        }

    }
}
