/*
 * Dresses the avatar as a bee. It uses mirrored antenna and wing sprites, two curved bands clipped
 * inside the body outline, and an oval centred at minus the hip offset. The bold flag swaps the
 * body and band colors between yellow and black. The band geometry is built once from the head
 * radius. draw puts the antennae and wings behind with partial parallax, then fills the body,
 * draws the clipped bands, and strokes the border. Last come the oval and the texture.
 */
package me.pou.appa.outfits.bee;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class BeeOutfit extends Clothing {

    private Sprite wing, mirroredWing;
    private Sprite antenna, mirroredAntenna;

    private Paint antennaPaint;
    private Paint ovalFillPaint, ovalStrokePaint;

    private RectF bounds;
    private Path antennaPath;

    public BeeOutfit(App app, Avatar figure, PetState state, boolean bold) {
        super(app, figure, state);

        // bold gives a yellow body with black bands; otherwise black with yellow, as the band
        // paint below takes the opposite color.
        super.setFillColor(bold ? Color.YELLOW : Color.BLACK);

        float ox = Avatar.getHandOffset() * 2.3f * scale;
        float oy = Avatar.getFootOffset() * 1.1f * scale;
        float cy = -Avatar.getHipOffset() * scale;

        // The oval box is half-width ox and half-height oy around centre cy.
        bounds = new RectF(-ox, cy - oy, ox, cy + oy);

        ovalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalStrokePaint.setStyle(Paint.Style.STROKE);
        ovalStrokePaint.setStrokeWidth(2f * scale);
        ovalStrokePaint.setColor(0xFF111111);

        float r = Avatar.getHeadRadius() * scale;

        // t1 = -0.3r is the y where every arc starts and ends; t6, t7 and t8 are the half-widths
        // 1.2r, 1.4r and 1.6r.
        float t1 = -r * 0.3f;
        float t2 = r * 0.4f;
        float t3 = r * 0.67f;
        float t4 = r * 0.94f;
        float t5 = r * 1.21f;
        float t6 = r + r * 0.2f;
        float t7 = r + r * 0.4f;
        float t8 = r + r * 0.6f;

        // two curved bands, drawn clipped to the body outline
        antennaPath = new Path();
        antennaPath.moveTo(-t8, t1);
        // Outer band: an arc across ±1.6r with controls at 1.21r, which reaches 0.25 * t1 + 0.75 *
        // t5 ≈ 0.83r at its centre, then back along an arc across ±1.4r that reaches ≈ 0.63r. The
        // band is about 0.2r thick there.
        antennaPath.cubicTo(-t8, t5, t8, t5, t8, t1);
        antennaPath.lineTo(t7, t1);
        antennaPath.cubicTo(t7, t4, -t7, t4, -t7, t1);
        antennaPath.close();

        antennaPath.moveTo(-t6, t1);
        // Inner band: an arc across ±1.2r reaching ≈ 0.43r at its centre, and back across ±r
        // reaching ≈ 0.23r, again about 0.2r thick.
        antennaPath.cubicTo(-t6, t3, t6, t3, t6, t1);
        antennaPath.lineTo(r, t1);
        antennaPath.cubicTo(r, t2, -r, t2, -r, t1);
        antennaPath.close();

        antennaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        antennaPaint.setColor(bold ? Color.BLACK : Color.YELLOW);

        Bitmap img;

        img = AppUtils.loadImage("outfits/bee/antenna.png");
        antenna = new Sprite(img);
        antenna.snapTo(15f * scale, -200f * scale);
        antenna.enableFiltering();

        mirroredAntenna = new Sprite(img);
        mirroredAntenna.setScale(-1f, 1f);
        // The x value is minus the antenna's x minus the copy's width, mirroring it about x = 0.
        mirroredAntenna.snapTo(-antenna.x - mirroredAntenna.width, antenna.y);
        mirroredAntenna.enableFiltering();

        img = AppUtils.loadImage("outfits/bee/wing.png");
        wing = new Sprite(img);
        wing.snapTo(70f * scale, -150f * scale);
        wing.enableFiltering();

        mirroredWing = new Sprite(img);
        mirroredWing.setScale(-1f, 1f);
        mirroredWing.snapTo(-wing.x - mirroredWing.width, wing.y);
        mirroredWing.enableFiltering();
    }

    @Override
    public float getTopEdge() {
        // The top edge takes the mirrored antenna's top whenever that is smaller.
        return Math.min(super.getTopEdge(), mirroredAntenna.y);
    }

    @Override
    public float getLowerLeft() {
        // The left bound takes whichever is further left, the base value or the flipped wing's x.
        return Math.min(super.getLowerLeft(), mirroredWing.x);
    }

    @Override
    public float getLowerRight() {
        return Math.max(super.getLowerRight(), wing.x + wing.width);
    }

    @Override
    public void setFillColor(int color) {

        ovalFillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {

        // accessories follow the figure's shift only partly
        canvas.save();
        canvas.translate(figure.offsetX * 0.4f, figure.offsetY * 0.4f);

        mirroredAntenna.drawTransformed(canvas);
        antenna.drawTransformed(canvas);

        canvas.restore();

        canvas.save();
        // Wings follow 30% of the shift, less than the 40% used for the antennae.
        canvas.translate(figure.offsetX * 0.3f, figure.offsetY * 0.3f);

        mirroredWing.drawTransformed(canvas);
        wing.drawTransformed(canvas);

        canvas.restore();

        updatePath(canvas);

        canvas.drawPath(outline, fillPaint);

        canvas.save();
        // The bands are clipped to the body, drawn after the fill and before the stroke so the
        // border covers their cut ends.
        canvas.clipPath(outline);

        canvas.drawPath(antennaPath, antennaPaint);

        canvas.restore();

        canvas.drawPath(outline, strokePaint);

        canvas.save();
        // The oval follows the figure's full offset.
        canvas.translate(figure.offsetX, figure.offsetY);

        canvas.drawOval(bounds, ovalFillPaint);
        canvas.drawOval(bounds, ovalStrokePaint);

        canvas.restore();

        // The texture pass runs only for a positive alpha and goes last, over everything else.
        if(alpha > 0)
            canvas.drawPath(outline, texturePaint);
    }
}
