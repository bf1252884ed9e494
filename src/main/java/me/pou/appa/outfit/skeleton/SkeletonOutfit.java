/*
 * Builds a skeleton costume on top of Clothing: the body outline is filled black, a colored bones
 * image is drawn over it, and an oval patch follows the figure offset. The constructor picks the
 * bones bitmap by ball color index. Four indices load their own image, and every other index is
 * hue-shifted from the red image and saved to a bitmap cache. draw() then layers outline, bones,
 * oval and the optional texture in that order.
 */
package me.pou.appa.outfit.skeleton;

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
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

public class SkeletonOutfit extends Clothing {

    private Sprite bones;

    private RectF bounds;
    private Paint fillPaint2, strokePaint2;

    public SkeletonOutfit(App app, Avatar avatar, PetState petState, int color) {
        super(app, avatar, petState);
        // Index 0 is turned into 1, so the name lookup, the hue angle and the switch below always
        // see a nonzero index.
        if (color == 0) {
            color = 1;
        }

        String colorName = BallColors.ballName(color);

        // The base setter is called directly because this class overrides setFillColor to recolor
        // only the oval, which leaves the body outline fixed at black.
        super.setFillColor(Color.BLACK);

        float x = Avatar.getHandOffset() * 2.3f * scale;
        float y = Avatar.getFootOffset() * 1.1f * scale;

        float o = -Avatar.getHipOffset() * scale;

        // The oval spans 2.3 hand offsets on each side of x=0 and 1.1 foot offsets above and below
        // a center raised by the hip offset.
        bounds = new RectF(-x, o - y, x, o + y);


        fillPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint2.setStyle(Paint.Style.STROKE);
        strokePaint2.setStrokeWidth(2f * scale);
        strokePaint2.setColor(0xff111111);

        Bitmap bi;
        // Indices 6, 18, 19 and 20 ship their own bones image, so no hue shift is applied to them.
        switch (color) {
            case 6:
            case 18:
            case 19:
            case 20:
                bi = AppUtils.loadImage("outfits/skeleton/"+ colorName +" bones.png");
                break;
            default:
                bi = App.loadCachedBitmap("outfits/skeleton/bones", colorName);
                if (bi == null) {
                    // Other colors are hue-shifted from the red bones and cached
                    Bitmap b = AppUtils.loadImage("outfits/skeleton/red bones.png");

                    bi = AppUtils.shiftHue(b, BallColors.ballAngle(color), 1f);

                    App.saveBitmap(bi, "outfits/skeleton/bones", colorName);
                }
                break;
        }

        bones = new Sprite(bi);
        bones.setPosition(0, 53 * scale);
    }

    @Override
    public void setFillColor(int c) {
        // Only the oval paint changes; the outline keeps the black set in the constructor.
        fillPaint2.setColor(c);
    }

    @Override
    public void draw(Canvas canvas) {
        updatePath(canvas);

        canvas.drawPath(outline, fillPaint);
        canvas.drawPath(outline, strokePaint);

        bones.drawTransformed(canvas);

        // Translating by the figure offset keeps the oval with the moving figure, and save/restore
        // stops that shift from reaching the texture pass.
        canvas.save();
        canvas.translate(figure.offsetX, figure.offsetY);
        canvas.drawOval(bounds, fillPaint2);
        canvas.drawOval(bounds, strokePaint2);
        canvas.restore();

        if (alpha > 0) {
            canvas.drawPath(outline, texturePaint);
        }
    }
}
