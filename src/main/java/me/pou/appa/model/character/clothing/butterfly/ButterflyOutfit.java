/*
 * Dresses the avatar as a butterfly. It uses mirrored pairs of antenna and wing sprites, plus a
 * horizontal stripe with a curved notch, drawn inside the body outline in the chosen ball color.
 * The constructor picks a wing image for the color and builds the stripe paths from the head
 * radius. It sets the antennae and the flipped copies so each pair mirrors about x = 0. draw puts
 * the antennae and wings behind the body, each with its own partial parallax. It then fills the
 * outline, clips the stripe to it, strokes the border and adds the texture.
 */
package me.pou.appa.model.character.clothing.butterfly;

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

public class ButterflyOutfit extends Clothing {

    private Sprite wing, mirroredWing;
    private Sprite antenna, mirroredAntenna;

    private Paint stripeFillPaint, stripeStrokePaint;
    private Path bodyPath, curvePath;

    public ButterflyOutfit(App app, Avatar figure, PetState state, int color) {
        super(app, figure, state);

        // Color 0 falls back to 18.
        if(color == 0)
            color = 18;

        // The ball name serves both as the file name of the ready-made wings and as the cache key
        // for recolored ones.
        String name = BallColors.ballName(color);

        stripeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stripeFillPaint.setColor(BallColors.ballColor(color));

        stripeStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stripeStrokePaint.setStyle(Paint.Style.STROKE);
        stripeStrokePaint.setColor(0xFF111111);
        stripeStrokePaint.setStrokeWidth(3f * scale);

        // h is the stripe's height and the half-width of its notch; w is its half-width, built
        // from the arm length, the margin and 100, all scaled.
        float h = Avatar.getHeadRadius() * scale;
        float w = (Avatar.getArmLength() + Avatar.getMargin() + 100) * scale;

        // Both control points sit at y = t1, so the notch's deepest point at its centre is 3 * 0.5
        // * 0.5 * t1 = 0.75 * 0.3h = 0.225h.
        float t1 = h * 0.3f;

        // The stripe is a band from y = 0 to y = h across -w..w, whose top edge between -h and h
        // is replaced by the curve.
        bodyPath = new Path();
        bodyPath.moveTo(0, h);
        bodyPath.lineTo(-w, h);
        bodyPath.lineTo(-w, 0);
        bodyPath.lineTo(-h, 0);
        bodyPath.cubicTo(-h, t1, h, t1, h, 0);
        bodyPath.lineTo(w, 0);
        bodyPath.lineTo(w, h);
        bodyPath.close();

        // This path retraces only the curved notch, so the notch can be stroked without outlining
        // the rest of the band.
        curvePath = new Path();
        curvePath.moveTo(-h, 0);
        curvePath.cubicTo(-h, t1, h, t1, h, 0);

        Bitmap antennaImg = AppUtils.loadImage("outfits/butterfly/antenna.png");

        antenna = new Sprite(antennaImg);
        antenna.snapTo(30f * scale, -195f * scale);
        antenna.enableFiltering();

        mirroredAntenna = new Sprite(antennaImg);
        mirroredAntenna.setScale(-1f, 1f);
        // The x value is minus the unflipped antenna's x, minus the copy's width, which mirrors it
        // about x = 0. With x = 30 and width 40 this gives -70.
        mirroredAntenna.snapTo(-antenna.x - mirroredAntenna.width, antenna.y);
        mirroredAntenna.enableFiltering();

        Bitmap wingImg;

        // Colors 6, 18, 19 and 20 ship their own wing image; any other color is hue-shifted from
        // the red wing by that color's angle.
        switch (color) {
            case 6:
            case 18:
            case 19:
            case 20:
                wingImg = AppUtils.loadImage("outfits/butterfly/" + name + " wing.png");
                break;
            default:
                wingImg = App.loadCachedBitmap("outfits/butterfly/wings", name);

                // recolor the red wing once and cache the result
                if(wingImg == null) {
                    wingImg = AppUtils.loadImage("outfits/butterfly/red wing.png");
                    wingImg = AppUtils.shiftHue(wingImg, BallColors.ballAngle(color), 1f);

                    App.saveBitmap(wingImg, "outfits/butterfly/wings", name);
                }
                break;
        }

        wing = new Sprite(wingImg);
        wing.snapTo(105f * scale, -180f * scale);
        wing.enableFiltering();

        mirroredWing = new Sprite(wingImg);
        mirroredWing.setScale(-1f, 1f);
        mirroredWing.snapTo(-wing.x - mirroredWing.width, wing.y);
        mirroredWing.enableFiltering();
    }

    @Override
    public float getTopEdge() {
        // The top edge takes the top of the unmirrored antenna; both antennae share a y value, so
        // either one gives the same result.
        return Math.min(super.getTopEdge(), antenna.y);
    }

    @Override
    public float getLowerLeft() {
        return Math.max(super.getLowerLeft(), mirroredWing.x);
    }

    @Override
    public float getLowerRight() {
        // The right bound grows to the unflipped wing's right edge when that lies further out.
        return Math.max(super.getLowerRight(), wing.x + wing.width);
    }

    @Override
    public void draw(Canvas canvas) {

        canvas.save();
        // The antennae follow half of the figure's horizontal shift and 40% of its vertical shift;
        // the wings below follow 30% on both axes.
        canvas.translate(figure.offsetX * 0.5f, figure.offsetY * 0.4f);

        mirroredAntenna.drawTransformed(canvas);
        antenna.drawTransformed(canvas);

        canvas.restore();

        canvas.save();
        canvas.translate(figure.offsetX * 0.3f, figure.offsetY * 0.3f);

        mirroredWing.drawTransformed(canvas);
        wing.drawTransformed(canvas);

        canvas.restore();

        updatePath(canvas);

        canvas.drawPath(outline, fillPaint);

        canvas.save();
        // Clipping to the outline keeps the band and its curve inside the body shape.
        canvas.clipPath(outline);

        canvas.drawPath(bodyPath, stripeFillPaint);
        canvas.drawPath(curvePath, stripeStrokePaint);

        canvas.restore();

        // The stroke comes after the clipped stripe so the border line lies on top of the stripe's
        // cut edges.
        canvas.drawPath(outline, strokePaint);

        if(alpha > 0)
            canvas.drawPath(outline, texturePaint);
    }
}
