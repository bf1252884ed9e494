/*
 * Draws a suit top: a composited collar bitmap is clipped to the body outline, painted after the
 * outline fill and before its stroke. The constructor builds that bitmap from the suit color,
 * collar, napkin detail, bow and tie-or-butterfly choice. It caches the result under a key made
 * from all five, so later outfits with the same options load it instead of redrawing. layout()
 * rescales the collar sprite along with the avatar.
 */
package me.pou.appa.outfit.suit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class SuitOutfit extends Clothing {

    private Sprite collar;

    public SuitOutfit(App app, Avatar avatar, PetState petState, int color, String collar,
                      String detail, String bow, boolean straight) {
        super(app, avatar, petState);

        // The key joins every input that changes the image, so color -16777216, collar "a", detail
        // "b", bow "c" and straight=true give "-16777216_a_b_c_true".
        String key = new StringBuilder().append(color).append("_").append(collar)
                .append("_").append(detail).append("_").append(bow).append("_").append(straight)
                .toString();

        Bitmap bitmap = App.loadCachedBitmap("outfits/suits", key);

        if (bitmap == null) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(color);

            float headRadius = Avatar.getHeadRadius() * scale;
            float size = (Avatar.getArmLength() + Avatar.getMargin() + 100) * scale;

            float iy = 0.3f * headRadius;

            // The shape is a band from y=0 down to headRadius spanning -size..size. Its top edge
            // dips into a curve between -headRadius and headRadius, with control points 0.3
            // headRadius below the edge.
            Path path = new Path();
            path.moveTo(0, headRadius);
            path.lineTo(-size, headRadius);
            path.lineTo(-size, 0);

            path.lineTo(-headRadius, 0);
            path.cubicTo(-headRadius, iy, headRadius, iy, headRadius, 0);
            path.lineTo(size, 0);
            path.lineTo(size, headRadius);

            path.close();

            Bitmap bi = AppUtils.loadImage("outfits/suit/colar/" + collar + ".png");

            if (bi != null) {
                float w = 2 * size;
                int h = (int) headRadius;

                // The integer division runs before the float conversion, so a collar image 51
                // pixels wide gives 25, not 25.5.
                float tieWidth = bi.getWidth() / 2;
                bitmap = Bitmap.createBitmap((int) w, h, Bitmap.Config.ARGB_8888);

                Canvas cc = new Canvas(bitmap);
                // The origin moves to the horizontal center because the path is symmetric about
                // x=0.
                cc.translate(w / 2f, 0);

                cc.drawPath(path, p);

                // A shift left by half the collar width is applied before the collar, napkin and
                // tie or bow images are drawn, in that order, so later images land on top.
                cc.translate(-tieWidth, 0);

                new Sprite(bi).drawTransformed(cc);
                new Sprite(AppUtils.loadImage("outfits/suit/napkin/" + detail + ".png")).drawTransformed(cc);
                new Sprite(AppUtils.loadImage("outfits/suit/" + ((straight) ? "tie" : "butterfly") +
                                "/" + bow + ".png")).drawTransformed(cc);
            }

            App.saveBitmap(bitmap, "outfits/suits", key);
        }

        this.collar = new Sprite(bitmap);
        // An x of minus half the width centers the sprite on x=0.
        this.collar.x = -this.collar.halfWidth;
        this.collar.pivotY = 0;
        this.collar.enableFiltering();
    }

    @Override
    public void layout(float scale) {
        super.layout(scale);
        // The collar bitmap was drawn once at constructor scale, so the sprite scale must follow
        // each new layout scale.
        collar.setScale(scale, scale);
    }

    @Override
    public void draw(Canvas canvas) {
        updatePath(canvas);

        canvas.drawPath(outline, fillPaint);

        canvas.save();
        // The clip keeps the collar inside the outline, and the stroke drawn afterwards covers the
        // collar's edges.
        canvas.clipPath(outline);

        collar.drawTransformed(canvas);

        canvas.restore();

        canvas.drawPath(outline, strokePaint);

        if (alpha > 0) {
            canvas.drawPath(outline, texturePaint);
        }
    }
}
