/*
 * Dresses the avatar as a snowman: a white body outline with a light grey stroke, an oval patch, a
 * nose, two hands and three buttons. The constructor loads and places each sprite once, and builds
 * the left hand as a mirrored copy of the right one. draw() paints the outline, then the oval and
 * nose shifted by the full figure offset, the hands shifted by a fifth of it, and finally the
 * buttons and the optional texture. getLowerLeft and getLowerRight widen the reported extent so it
 * covers both hands.
 */
package me.pou.appa.outfit.snowpou;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class SnowpouOutfit extends Clothing {

    private Sprite nose, hand, mirroredHand;
    private Sprite buttonTop, buttonMiddle, buttonBottom;

    private RectF bounds;
    private Paint fillPaint3, strokePaint3;

    public SnowpouOutfit(App app, Avatar avatar, PetState petState) {
        super(app, avatar, petState);
        // The base setter is used here because the override below only recolors the oval paint.
        super.setFillColor(Color.WHITE);
        super.setStrokeColor(0xffcccccc);

        float x = Avatar.getHandOffset() * 2.3f * scale;
        float y = Avatar.getFootOffset() * 1.1f * scale;

        float o = -Avatar.getHipOffset() * scale;

        bounds = new RectF(-x, o - y, x, o + y);

        fillPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint3.setStyle(Paint.Style.STROKE);
        strokePaint3.setStrokeWidth(2f * scale);
        strokePaint3.setColor(0xffcccccc);

        nose = new Sprite(AppUtils.loadImage("outfits/snowpou/nose.png"));
        nose.snapTo(-9 * scale, -47 * scale);
        nose.enableFiltering();

        Bitmap bitmap = AppUtils.loadImage("outfits/snowpou/hand.png");
        hand = new Sprite(bitmap);
        hand.snapTo(120 * scale, -90 * scale);
        hand.enableFiltering();

        // Left hand is the right one mirrored horizontally
        mirroredHand = new Sprite(bitmap);
        mirroredHand.setScale(-1, 1);
        // With scale -1 the copy is placed at minus the right hand's x minus its width. For
        // hand.x=120 and width 40 that gives x=-160.
        mirroredHand.snapTo(-hand.x - mirroredHand.width, hand.y);
        mirroredHand.enableFiltering();

        Bitmap bi = AppUtils.loadImage("outfits/snowpou/button.png");
        buttonTop = new Sprite(bi);
        buttonMiddle = new Sprite(bi);
        buttonBottom = new Sprite(bi);

        buttonTop.setPosition(0, 45 * scale);
        // Buttons stack downward in steps of 50 scaled units from 45, so at scale 1 they sit at
        // y=45, 95 and 145.
        buttonMiddle.setPosition(0, buttonTop.y + 50 * scale);
        buttonBottom.setPosition(0, buttonMiddle.y + 50 * scale);
    }

    @Override
    public void setFillColor(int c) {
        fillPaint3.setColor(c);
    }

    @Override
    public void draw(Canvas canvas) {
        updatePath(canvas);

        canvas.drawPath(outline, fillPaint);
        canvas.drawPath(outline, strokePaint);

        // The oval and nose share the full figure offset, so the nose stays on the face as the
        // figure moves.
        canvas.save();
        canvas.translate(figure.offsetX, figure.offsetY);
        canvas.drawOval(bounds, fillPaint3);
        canvas.drawOval(bounds, strokePaint3);

        nose.drawTransformed(canvas);

        canvas.restore();


        canvas.save();
        // The hands follow only 20% of the figure offset, so an offset of (10, 5) moves them by
        // (2, 1) and they lag behind the body.
        canvas.translate(0.2f * figure.offsetX, 0.2f * figure.offsetY);
        mirroredHand.drawTransformed(canvas);
        hand.drawTransformed(canvas);
        canvas.restore();

        buttonTop.drawTransformed(canvas);
        buttonMiddle.drawTransformed(canvas);
        buttonBottom.drawTransformed(canvas);

        if (alpha > 0) {
            canvas.drawPath(outline, texturePaint);
        }
    }

    @Override
    public float getLowerLeft() {
        // The smaller of the base left edge and the mirrored hand's x wins, so a hand reaching
        // past the body counts toward the width.
        return Math.min(super.getLowerLeft(), mirroredHand.x);
    }

    @Override
    public float getLowerRight() {
        // The right edge becomes the right hand's far side whenever that reaches past the base
        // edge.
        return Math.max(super.getLowerRight(), hand.x + hand.width);
    }
}
