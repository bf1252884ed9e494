/*
 * Draws a jersey like the plain one, but adds a stripe pattern bitmap and bakes everything into a
 * bitmap cached per key of colours and number. On a cache miss it picks the pattern: stripe colour
 * 6 loads the image directly, and any other colour uses a tinted copy cached under its own key. It
 * then renders through StripedJerseyCallback, with the bitmap height taken from the pattern rather
 * than the body. The sprite is centred, scaled in layout(), and drawn clipped to the outline.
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
 * Jersey with a striped pattern, a collar trim and an optional number.
 */
public class StripedJersey extends Clothing {

    private final Sprite mSprite;

    public StripedJersey(final App app, Avatar avatar, PetState state,
            int mainBallColor, int stripesColor, int playerNumber) {
        super(app, avatar, state);

        // Colours 3 and 5 with number 10 give the key "3_5_10".
        final String mCacheKey = mainBallColor + "_" + stripesColor + "_" + playerNumber,
                     mCacheDir = "outfits/jersey/stripes";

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
            path.moveTo(0, height);
            path.lineTo(-radius, height);
            path.lineTo(-radius, 0);
            path.lineTo(-width, 0);
            // The collar corners drop 2*scale below the trim stroke so the fill shows beneath it.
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

            // The trim is open and only stroked, following the same collar curve as the outline.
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

            // -- stripe pattern; color 6 uses the image untinted --

            Bitmap soccerPattern;
            if (stripesColor == 6) {
                soccerPattern = AppUtils.loadImage("outfits/jersey/stripes.png");
            } else {
                // The tinted pattern is keyed by stripe colour alone in the same directory, so
                // jerseys sharing a stripe colour reuse one tinted bitmap.
                String patternCacheKey = "stripes" + stripesColor;
                soccerPattern = App.loadCachedBitmap(mCacheDir, patternCacheKey);

                if (soccerPattern == null) {
                    soccerPattern = BallColors.tintBall(
                            AppUtils.loadImage("outfits/jersey/stripes.png"), stripesColor);

                    App.saveBitmap(soccerPattern, mCacheDir, patternCacheKey);
                }
            }

            // --

            if (soccerPattern != null) {
                float textOffsetX = radius;

                int patternWidth = soccerPattern.getWidth(),
                    patternHeight = soccerPattern.getHeight();

                // The height comes from the pattern image, not from height. The pattern's half
                // width is computed with integer division, so a width of 301 passes 150.
                bitmap = AppUtils.renderBitmap((int) (textOffsetX * 2), patternHeight,
                        new StripedJerseyCallback(this, textOffsetX, path, paint, stripePath,
                                stripePaint, patternWidth / 2, soccerPattern, playerNumber,
                                fillColor, tintColor));
            }

            // --

            App.saveBitmap(bitmap, mCacheDir, mCacheKey);
        }

        mSprite = new Sprite(bitmap);
        // Centres the sprite on x = 0 to line up with the outline; pivotY is set to 0.
        mSprite.x = -mSprite.halfWidth;
        mSprite.pivotY = 0.0f;
        mSprite.enableFiltering();
    }

    @Override
    public void layout(float size) {
        super.layout(size);
        // Scales the sprite by the same size as the base layout so it stays aligned with the
        // outline.
        mSprite.setScale(size, size);
    }

    @Override
    public void draw(Canvas canvas) {
        updatePath(canvas);
        canvas.drawPath(outline, fillPaint);

        canvas.save();
        // The clip limits the baked bitmap to the current outline. The stroke is drawn after it so
        // the edge stays visible.
        canvas.clipPath(outline);
        mSprite.drawTransformed(canvas);
        canvas.restore();

        canvas.drawPath(outline, strokePaint);

        if (alpha > 0) {
            canvas.drawPath(outline, texturePaint);
        }
    }
}
