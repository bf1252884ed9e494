/*
 * Draws a jersey by baking its body, collar trim and optional number into a bitmap once per
 * combination of colours and number. It first tries the bitmap cache under a key built from the
 * three arguments, and only renders and saves on a miss. The shape is drawn through
 * PlainJerseyCallback inside AppUtils.renderBitmap. The resulting sprite is centred on x = 0,
 * scaled in layout(), and drawn clipped to the base class outline.
 */
package me.pou.appa.outfit.jersey;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

/**
 * Jersey with a plain body, a collar trim and an optional number.
 */
public class PlainJersey extends Clothing {

    private final Sprite mSprite;

    public PlainJersey(final App app, Avatar avatar, PetState state,
            int mainBallColor, int stripesColor, int playerNumber) {
        super(app, avatar, state);

        // Colours 3 and 5 with number 10 give the key "3_5 10".
        final String mCacheKey = mainBallColor + "_" + stripesColor + " " + playerNumber,
                     mCacheDir = "outfits/jersey/plain";

        Bitmap bitmap = App.loadCachedBitmap(mCacheDir, mCacheKey);
        if (bitmap == null) {
            int fillColor = BallColors.ballColor(mainBallColor);

            // -- figure out dimensions --

            float width = Avatar.getHeadRadius() * scale,
                    height = width,
                    radius = (Avatar.getArmLength() + Avatar.getMargin()) * scale,
                    inset = 28f * scale,
                    neckHeight = 0.211f * width,
                    neckInset = 0.37f * width,
                    neckWidth = 0.8f * width,
                    neckCurve = 0.9f * neckHeight;

            // -- outline --

            Path path = new Path();
            // The outline starts at the bottom centre and runs to the bottom-left corner, then up
            // to the top. It dips into a V-shaped collar whose lowest point is neckInset at x = 0,
            // and mirrors the same steps on the right before closing.
            path.moveTo(0, height);
            path.lineTo(-radius, height);
            path.lineTo(-radius, 0);
            path.lineTo(-width, 0);
            // The collar ends sit 2*scale lower than the trim stroke's ends, so the fill shows
            // below the trim. With width 100 these are neckHeight 21.1, neckInset 37, neckWidth 80
            // and neckCurve 18.99.
            path.quadTo(-neckWidth, neckCurve, -inset, 2 * scale + neckHeight);
            path.lineTo(0, neckInset);
            path.lineTo(inset, 2 * scale + neckHeight);
            path.quadTo(neckWidth, neckCurve, width, 0);
            path.lineTo(radius, 0);
            path.lineTo(radius, height);
            path.close();

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(fillColor);

            // -- stripes --

            int tintColor = BallColors.ballColor(stripesColor);

            // The trim repeats the collar curve as an open path, so only its stroke is drawn.
            Path stripePath = new Path();
            stripePath.moveTo(-width, 0);
            stripePath.quadTo(-neckWidth, neckCurve, -inset, neckHeight);
            stripePath.lineTo(0, neckInset);
            stripePath.lineTo(inset, neckHeight);
            stripePath.quadTo(neckWidth, neckCurve, width, 0);

            Paint stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            stripePaint.setColor(tintColor);
            stripePaint.setStyle(Paint.Style.STROKE);
            stripePaint.setStrokeWidth(10 * scale);
            stripePaint.setStrokeCap(Paint.Cap.SQUARE);

            // --

            float textOffsetX = radius;

            // The bitmap is 2*radius wide and height tall, both truncated to int. Passing radius
            // as the centre lets paths built around x = 0 land fully inside it.
            bitmap = AppUtils.renderBitmap((int) (textOffsetX * 2), (int) height,
                    new PlainJerseyCallback(this, textOffsetX, path, paint, stripePath,
                            stripePaint, playerNumber, tintColor, fillColor, app));

            // --

            App.saveBitmap(bitmap, mCacheDir, mCacheKey);
        }

        mSprite = new Sprite(bitmap);
        // Moving x back by half the width centres the sprite on x = 0, matching the outline;
        // pivotY is set to 0.
        mSprite.x = -mSprite.halfWidth;
        mSprite.pivotY = 0.0f;
        mSprite.enableFiltering();
    }

    @Override
    public void layout(float size) {
        super.layout(size);
        // The sprite scales by the same size given to the base layout, so it stays matched to the
        // outline.
        mSprite.setScale(size, size);
    }

    @Override
    public void draw(Canvas canvas) {
        updatePath(canvas);
        canvas.drawPath(outline, fillPaint);

        canvas.save();
        // Clipping to the live outline keeps the baked bitmap from drawing outside the current
        // body shape. The stroke is drawn afterwards so it stays on top.
        canvas.clipPath(outline);
        mSprite.drawTransformed(canvas);
        canvas.restore();

        canvas.drawPath(outline, strokePaint);

        if (alpha > 0) {
            canvas.drawPath(outline, texturePaint);
        }
    }
}
