/*
 * Dresses the avatar as a superhero: the body outline in a ball fill color, a chest image clipped
 * inside it, an oval patch, and two mirrored pairs of side sprites, one pair behind the body and
 * one in front. Each side image is tinted to the border color through a bitmap cache, except for
 * index 6, which uses the image as stored. The chest image is composited from a curved band, two
 * overlay images and a letter, then cached under a fill, border and letter key. draw() layers back
 * pair, outline, clipped chest, stroke, front pair, oval and texture. The lower-edge overrides
 * include the back pair.
 */
package me.pou.appa.outfit.superhero;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.LetterUtil;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public class SuperheroOutfit extends Clothing {

    private Sprite body;

    private Sprite hatFront, hatFrontMirrored;
    private Sprite hatBack, hatBackMirrored;

    private RectF bounds;
    private Paint fillPaint4, strokePaint4;

    public SuperheroOutfit(App app, Avatar avatar, PetState petState, int fillColor, int borderColor, int letter) {
        super(app, avatar, petState);

        // Index 0 is mapped to 1 before the color lookup; borderColor gets the same treatment
        // below.
        if (fillColor == 0) {
            fillColor = 1;
        }
        // The base setter is called because the override recolors only the oval paint.
        super.setFillColor(BallColors.ballColor(fillColor));

        if (borderColor == 0) {
            borderColor = 1;
        }
        // The border color serves as both the band's background and the letter's color.
        int backgroundColor = BallColors.ballColor(borderColor);

        float x = Avatar.getHandOffset() * 2.3f * scale;
        float y = Avatar.getFootOffset() * 1.1f * scale;

        float o = -Avatar.getHipOffset() * scale;

        bounds = new RectF(-x, o - y, x, o + y);


        fillPaint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint4.setStyle(Paint.Style.STROKE);
        strokePaint4.setStrokeWidth(2f * scale);
        strokePaint4.setColor(0xff111111);

        Bitmap bi;
        // Index 6 keeps the image untinted. Other indices are tinted once and then cached under
        // the index itself, so the tint work runs only on the first use of each color.
        if (borderColor == 6) {
            bi = AppUtils.loadImage("outfits/superhero/fc.png");
        } else {
            String colorName = "" + borderColor;
            bi = App.loadCachedBitmap("outfits/superhero/fc", colorName);

            if (bi == null) {
                bi = AppUtils.loadImage("outfits/superhero/fc.png");

                bi = BallColors.tintBallFor(bi, borderColor, true);

                App.saveBitmap(bi, "outfits/superhero/fc", colorName);
            }
        }

        hatFront = new Sprite(bi).enableFiltering();
        hatFront.snapTo(115 * scale, -50 * scale);

        hatFrontMirrored = new Sprite(bi).enableFiltering();
        hatFrontMirrored.setScale(-1, 1);
        // The mirrored copy sits at minus the front sprite's x minus its width; for x=115 and
        // width 30 that is -145.
        hatFrontMirrored.snapTo(-hatFront.x - hatFrontMirrored.width, hatFront.y);


        if (borderColor == 6) {
            bi = AppUtils.loadImage("outfits/superhero/bc.png");
        } else {
            String colorName = "" + borderColor;
            bi = App.loadCachedBitmap("outfits/superhero/bc", colorName);

            if (bi == null) {
                bi = AppUtils.loadImage("outfits/superhero/bc.png");

                bi = BallColors.tintBallFor(bi, borderColor, true);

                App.saveBitmap(bi, "outfits/superhero/bc", colorName);
            }
        }

        hatBack = new Sprite(bi).enableFiltering();
        hatBack.snapTo(120 * scale, -25 * scale);

        hatBackMirrored = new Sprite(bi).enableFiltering();
        hatBackMirrored.setScale(-1, 1);
        hatBackMirrored.snapTo(-hatBack.x - hatBackMirrored.width, hatBack.y);


        // The key changes whenever any of the three inputs does: fill 3, border 5, letter 2 gives
        // "3_5_2".
        String key = new StringBuilder().append(fillColor).append("_")
                .append(borderColor).append("_").append(letter)
                .toString();

        Bitmap bitmap = App.loadCachedBitmap("outfits/superhero", key);

        if (bitmap == null) {
            float radius = Avatar.getHeadRadius() * scale;

            // The band's outer curve runs between ±1.6r at y=-0.3r with controls at 1.05r, and the
            // inner curve returns between ±1.35r with controls at 0.7r. With r=100 the ends lie at
            // x=±160 and ±135, at y=-30.
            float iy = -0.3f * radius;
            float i2y = 0.7f * radius;

            float i3y = 1.05f * radius;
            float iw = 1.35f * radius;
            float iw2 = 1.6f * radius;

            Path path = new Path();

            path.moveTo(-iw2, iy);
            path.cubicTo(-iw2, i3y, iw2, i3y, iw2, iy);
            path.lineTo(iw, iy);
            path.cubicTo(iw, i2y, -iw, i2y, -iw, iy);

            path.close();

            Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
            bg.setColor(backgroundColor);

            if (fillColor == 6) {
                bi = AppUtils.loadImage("outfits/superhero/bf.png");
            } else {
                String colorName = "" + fillColor;
                bi = App.loadCachedBitmap("outfits/superhero", key);

                if (bi == null) {
                    bi = AppUtils.loadImage("outfits/superhero/bf.png");

                    bi = BallColors.tintBallFor(bi, fillColor, true);

                    App.saveBitmap(bi, "outfits/superhero/bf", colorName);
                }
            }

            // Both overlay images share the base y of 85 scaled units, and the letter sits 20
            // scaled units lower.
            float f = 85 * scale;
            Sprite sp = new Sprite(bi);
            sp.setPosition(0, f);

            if (borderColor == 6) {
                bi = AppUtils.loadImage("outfits/superhero/bo.png");
            } else {
                String colorName = "" + fillColor;
                bi = App.loadCachedBitmap("outfits/superhero", key);

                if (bi == null) {
                    bi = AppUtils.loadImage("outfits/superhero/bo.png");

                    bi = BallColors.tintBallFor(bi, borderColor, true);

                    App.saveBitmap(bi, "outfits/superhero/bo", colorName);
                }
            }

            Sprite sp2 = new Sprite(bi);
            sp2.setPosition(0, f);

            // The label shows the character LetterUtil returns for the letter index, at size 58
            // and centered on x=0.
            TextLabel textLabel = new TextLabel("" + LetterUtil.letterAt(letter), 58,
                    backgroundColor, 0f, 0, app.typeface);
            textLabel.setAlign(Paint.Align.CENTER);
            textLabel.setPosition(0, f + 20 * scale);

            // The bitmap is 2×(arm length + margin) wide and one head radius tall. Since the
            // canvas is shifted only in x, the parts of the band above y=0 fall outside it.
            float size = (Avatar.getArmLength() + Avatar.getMargin()) * scale * 2;

            int w = (int) size;
            int h = (int) radius;

            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas cc = new Canvas(bitmap);

            // The origin moves to the horizontal center because the band is symmetric about x=0.
            cc.translate(size / 2f, 0);
            cc.drawPath(path, bg);

            sp.drawTransformed(cc);
            sp2.drawTransformed(cc);

            textLabel.draw(cc);

            App.saveBitmap(bitmap, "outfits/superhero", key);
        }

        this.body = new Sprite(bitmap).enableFiltering();
        // An x of minus half the width centers the chest sprite on x=0.
        this.body.x = -body.halfWidth;
    }

    @Override
    public void setFillColor(int c) {
        fillPaint4.setColor(c);
    }

    @Override
    public void draw(Canvas canvas) {
        // The back pair is drawn first so the body outline covers it.
        hatBackMirrored.drawTransformed(canvas);
        hatBack.drawTransformed(canvas);

        updatePath(canvas);

        canvas.drawPath(outline, fillPaint);

        canvas.save();
        canvas.clipPath(outline);

        body.drawTransformed(canvas);

        canvas.restore();

        canvas.drawPath(outline, strokePaint);

        // The front pair comes after the stroke, so it overlaps the outline's border.
        hatFrontMirrored.drawTransformed(canvas);
        hatFront.drawTransformed(canvas);


        canvas.save();
        // The oval follows the figure offset; save/restore keeps that shift away from the texture
        // pass.
        canvas.translate(figure.offsetX, figure.offsetY);
        canvas.drawOval(bounds, fillPaint4);
        canvas.drawOval(bounds, strokePaint4);
        canvas.restore();

        if (alpha > 0) {
            canvas.drawPath(outline, texturePaint);
        }
    }

    @Override
    public float getLowerLeft() {
        // The back mirrored sprite's x counts toward the left extent whenever it reaches past the
        // body.
        return Math.min(super.getLowerLeft(), this.hatBackMirrored.x);
    }

    @Override
    public float getLowerRight() {
        // The right extent includes the back sprite's far edge, the widest point on that side.
        return Math.max(super.getLowerRight(), this.hatBack.x + this.hatBack.width);
    }
}
