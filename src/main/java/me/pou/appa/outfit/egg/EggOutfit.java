/*
 * Builds a cracked-eggshell body covering from a bitmap that is generated once per colour, sub1
 * and sub2 combination and then read from the app's bitmap cache. The constructor draws a coloured
 * shell band with a jagged top edge and stacks two tinted layer images on it. layout rescales the
 * resulting sprite, and draw paints it clipped to the body outline between the base fill and the
 * stroke.
 */
package me.pou.appa.outfit.egg;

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
 * Egg outfit.
 */
public class EggOutfit extends Clothing {

    private Sprite sprite;

    /**
     * The cache key joins the three ints with underscores, so color 3, sub1 2, sub2 5 is stored as
     * "3_2_5" under outfits/eggs.
     */
    public EggOutfit(App global, Avatar master, PetState cp, int color, int sub1, int sub2) {
        super(global, master, cp);

        Bitmap b = null;
        String folder = "outfits/eggs";
        String name = new StringBuilder()
                .append(color)
                .append("_")
                .append(sub1)
                .append("_")
                .append(sub2)
                .toString();

        // try the cached bitmap first
        b = App.loadCachedBitmap(folder, name);

        if (b == null) {

            // calculate border bounds
            float height = Avatar.getHeadRadius() * scale;
            // The band spans 2 * width, wide enough to reach past the arms, and is as tall as the
            // head radius.
            float width = (Avatar.getArmLength() + Avatar.getMargin() + 100) * scale;

            float crest = height * .3f;

            // The outline is a rectangle whose top edge between -height and +height zigzags down
            // into the band, to depths between 0.3 and 0.7 of crest, giving the broken-shell rim.
            Path p = new Path();
            p.moveTo(+0, +height);
            p.lineTo(-width, +height);
            p.lineTo(-width, +0);
            p.lineTo(-height, +0);
            p.lineTo(-height * .95f, +crest * .5f);
            p.lineTo(-height * .8f, +crest * .3f);
            p.lineTo(-height * .6f, +crest * .6f);
            p.lineTo(-height * .42f, +crest * .42f);
            p.lineTo(-height * .28f, +crest * .7f);
            p.lineTo(-height * .15f, +crest * .5f);
            p.lineTo(+height * .05f, +crest * .7f);
            p.lineTo(+height * .25f, +crest * .4f);
            p.lineTo(+height * .45f, +crest * .7f);
            p.lineTo(+height * .62f, +crest * .3f);
            p.lineTo(+height * .77f, +crest * .6f);
            p.lineTo(+height * .80f, +crest * .3f);
            p.lineTo(+height * .95f, +crest * .4f);
            p.lineTo(+height, +0);
            p.lineTo(+width, +0);
            p.lineTo(+width, +height);
            p.close();

            // build borders fill paint
            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(BallColors.ballColor(color));

            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(3f * scale);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
            // The outline colour is the fill colour darkened by half.
            strokePaint.setColor(0xFF000000 + AppUtils.darkenColor(fillPaint.getColor(), 0.5f));

            // compose the shell border and the egg layers
            Bitmap egg1 = loadPart(1, sub1);
            if (egg1 != null) {
                float w = width * 2;
                // Half the layer width is shifted left after centring, so the layer image is
                // centred on the band.
                float xOffset = egg1.getWidth() / 2;

                b = Bitmap.createBitmap((int) w, (int) height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                canvas.translate(w / 2, 0);
                canvas.drawPath(p, fillPaint);
                canvas.drawPath(p, strokePaint);
                // The layers sit 5 scaled units below the top of the band.
                canvas.translate(-xOffset, 5f * scale);
                new Sprite(egg1).drawTransformed(canvas);
                new Sprite(loadPart(2, sub2)).drawTransformed(canvas);
            }

            // cache result
            App.saveBitmap(b, folder, name);
        }

        // build master sprite
        sprite = new Sprite(b);
        // The sprite is shifted left by half its width, so x = 0 falls on the body's centre line,
        // and pivotY = 0 keeps it pinned at its top edge.
        sprite.x = -sprite.halfWidth;
        sprite.pivotY = 0;
        sprite.enableFiltering();
    }

    /**
     * Layer image base is either used as is (type 6) or tinted with ball colour type and cached
     * under "l<base>_<type>". For example, base 1 with type 3 becomes "l1_3", so each tint is
     * computed once.
     */
    private Bitmap loadPart(int base, int type) {
        Bitmap part;

        if (type == 6) {
            part = AppUtils.loadImage("outfits/egg/l" + base + ".png");
        } else {
            String name = "l" + base + "_" + type;
            part = App.loadCachedBitmap("outfits/egg", name);
            if (part == null) {
                part = BallColors.tintBall(AppUtils.loadImage("outfits/egg/l" + base + ".png"), type);
                App.saveBitmap(part, "outfits/egg", name);
            }
        }

        return part;
    }

    @Override
    public void layout(float scale) {
        super.layout(scale);
        sprite.setScale(scale, scale);
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip keeps the shell image inside the body outline, and restoring before the stroke
        // leaves the outline drawn unclipped on top.
        updatePath(canvas);
        canvas.drawPath(outline, fillPaint);
        canvas.save();
        canvas.clipPath(outline);
        sprite.drawTransformed(canvas);
        canvas.restore();
        canvas.drawPath(outline, strokePaint);
        if (alpha > 0) {
            canvas.drawPath(outline, texturePaint);
        }

    }


}
