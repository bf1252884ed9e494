/*
 * Builds an elf costume body covering as one bitmap per colour, cached under outfits/elf and
 * reused when present. When no cached bitmap exists, the constructor draws a coloured band with a
 * scooped top edge, overlays the collar image, a black collar band and a buckle image, then saves
 * the result. layout scales the sprite, and draw paints it clipped to the body outline between the
 * base fill and the stroke.
 */
package me.pou.appa.outfit.elf;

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
 * Elf outfit.
 */
public class ElfOutfit extends Clothing {

    private Sprite sprite;

    public ElfOutfit(App global, Avatar master, PetState cp, int color) {
        super(global, master, cp);

        Bitmap b = null;
        // The colour alone is the cache key, so each colour value maps to one file.
        String folder = "outfits/elf";
        String name = new StringBuilder()
                .append(color)
                .toString();

        // try the cached bitmap first
        b = App.loadCachedBitmap(folder, name);

        if (b == null) {

            // calculate border bounds
            float height = Avatar.getHeadRadius() * scale;
            float width = (Avatar.getArmLength() + Avatar.getMargin()) * scale;
            // The cubic curves the band's top edge down between -height and +height, with both
            // control points at depth cut, which is 0.3 of the head radius.
            float cut = height * .3f;

            Path p = new Path();
            p.moveTo(+0, +height);
            p.lineTo(-width, +height);
            p.lineTo(-width, +0);
            p.lineTo(-height, +0);
            p.cubicTo(-height, +cut, +height, +cut, +height, +0);
            p.lineTo(+width, +0);
            p.lineTo(+width, +height);
            p.close();

            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(BallColors.ballColor(color));

            // collar
            float bottom = -height * .25f;
            float curve = height * .87f;
            float top = height * 1.14f;
            float cw1 = height + height * .5f;
            float cw2 = height + height * .7f;

            Path collar = new Path();
            collar.moveTo(-cw2, bottom);
            collar.cubicTo(-cw2, top, +cw2, top, +cw2, bottom);
            collar.lineTo(cw1, bottom);
            collar.cubicTo(cw1, curve, -cw1, curve, -cw1, bottom);
            collar.close();

            Paint collarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            collarPaint.setColor(0xFF000000);

            // compose the border, the collar image, the collar band and the buckle
            Bitmap collar1 = AppUtils.loadImage("outfits/elf/colar.png");
            float w = width * 2;
            float xOffset = collar1.getWidth() / 2;

            // The bitmap takes its height from the collar image, not from the band height.
            b = Bitmap.createBitmap((int) w, collar1.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);

            // Drawing origins alternate between the band's centre, for the paths, and centre minus
            // half the collar width, for the images. Each translate undoes or applies that offset,
            // so the collar and buckle images share the same left edge.
            canvas.translate(w / 2, 0);
            canvas.drawPath(p, fillPaint);
            canvas.translate(-xOffset, 0);
            new Sprite(collar1).drawTransformed(canvas);


            Bitmap buckle1 = AppUtils.loadImage("outfits/elf/buckle.png");
            canvas.translate(xOffset, 0);
            canvas.drawPath(collar, collarPaint);
            canvas.translate(-xOffset, 0);
            new Sprite(buckle1).drawTransformed(canvas);

            // cache result
            App.saveBitmap(b, folder, name);
        }

        // build master sprite
        sprite = new Sprite(b);
        // The sprite is shifted left by half its width so it is centred on x = 0, and pivotY = 0
        // anchors it at its top.
        sprite.x = -sprite.halfWidth;
        sprite.pivotY = 0;
        sprite.enableFiltering();
    }


    @Override
    public void layout(float scale) {
        super.layout(scale);
        sprite.setScale(scale, scale);
    }

    @Override
    public void draw(Canvas canvas) {
        updatePath(canvas);
        canvas.drawPath(outline, fillPaint);
        canvas.save();
        // The clip keeps the costume inside the outline, and restoring before the stroke keeps the
        // stroke unclipped.
        canvas.clipPath(outline);
        sprite.drawTransformed(canvas);
        canvas.restore();
        canvas.drawPath(outline, strokePaint);
        if (alpha > 0) {
            canvas.drawPath(outline, texturePaint);
        }

    }


}
