/*
 * Draws one eye around its own center: an almond outline made of two cubic curves, a pupil, and
 * two lid shapes whose inner edges move to close or narrow the eye. Setters change only target
 * values (lid targets in updateLids and resetLids, pupil targets in updatePupil); easeToTargets
 * moves the drawn values a 1/easeFactor step toward them per call, and the snap methods jump there
 * at once. The four paints are passed in and can be shared, so a color change by their owner shows
 * on every eye that uses them.
 */
package me.pou.appa.character2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;

public class Eye {

    private float leftX;
    private float rightX;
    private float bottomY;
    private float topY;
    /**
     * Inner edge of the lid filled from topY: at topY that lid has no area, and at 0 it reaches
     * the center line.
     */
    private float lowerLid;
    private float targetLowerLid;
    /**
     * Inner edge of the lid filled from bottomY: bottomY when open, 0 at the center line.
     */
    private float upperLid;
    private float targetUpperLid;
    private Path path;
    public boolean hasHighlights;
    private float pupilX;
    private float pupilY;
    private float targetPupilX;
    private float targetPupilY;
    /**
     * Radius of the plain pupil; pupilRad is the radius used when the eye has highlights.
     */
    private float pupilRadius;
    private float pupilRad;
    private float dotRadius;
    private float smallDotRadius;
    private float pupilDotX1, pupilDotX2, pupilDotY1, pupilDotY2;
    private Paint pupilPaint;
    private Paint highlightPaint;
    private Paint outlinePaint;
    private Paint lowerLidPaint, upperLidPaint;
    private float centerX;
    private float centerY;
    private float halfWidth;
    private float halfHeight;
    /**
     * Easing divisor: 3 closes a third of the remaining gap per call, so a gap of 9 becomes 6,
     * then 4.
     */
    public int easeFactor;
    public boolean closed;
    private Paint strokePaint;
    /**
     * Offset of the highlighted pupil on both axes; it starts at App.scale and EyePair may negate
     * it.
     */
    public float scale;
    public boolean squinting;

    public Eye(Paint base, Paint color, Paint skin, Paint stroke, float scl) {

        float scale = App.scale;

        this.path = new Path();

        // The outline spans ±halfWidth on x and ±halfHeight on y around the center; curves whose
        // control points sit at ±halfHeight reach only three quarters of that height at the
        // middle.
        this.halfWidth = Avatar.getHandOffset() * scale * scl;
        this.halfHeight = Avatar.getFootOffset() * scale * scl;
        this.leftX = -halfWidth;
        this.rightX = halfWidth;
        this.topY = -halfHeight;
        this.bottomY = halfHeight;

        this.pupilRadius = Avatar.getMinSize() * scale * scl;
        this.pupilRad = Avatar.getHandOffset() * 0.8f * scale * scl;
        this.dotRadius = pupilRad * 0.25f;
        this.smallDotRadius = pupilRad * 0.1f;
        this.pupilDotX1 = -7f * scale * scl;
        this.pupilDotY1 = -7f * scale * scl;
        this.pupilDotX2 = 5f * scale * scl;
        this.pupilDotY2 = 5f * scale * scl;
        this.pupilPaint = base;

        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlightPaint.setColor(Color.WHITE);

        this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.outlinePaint.setColor(Color.WHITE);

        this.upperLidPaint = color;
        this.lowerLidPaint = skin;
        this.strokePaint = stroke;
        easeFactor = 3;
        this.scale = scale;
    }

    public void resetLids() {
        // Targets of 0 put both lid edges on the center line, so easing from open closes the eye;
        // EyePair uses this to start a blink.
        targetLowerLid = 0;
        targetUpperLid = 0;
    }

    public void setPosition(float x, float y) {
        centerX = x;
        centerY = y;
    }

    /**
     * Draw order sets the layering: the white eye, then the pupil, then the two lids over it, each
     * lid filled and then stroked.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        path.reset();
        path.moveTo(rightX, 0);
        path.cubicTo(rightX, bottomY, leftX, bottomY, leftX, 0);
        path.cubicTo(leftX, topY, rightX, topY, rightX, 0);
        canvas.drawPath(path, outlinePaint);

        if (hasHighlights) {
            canvas.save();
            // The highlighted pupil is shifted by scale on both axes and carries two white dots at
            // fixed offsets.
            canvas.translate(pupilX + scale, pupilY + scale);
            canvas.drawCircle(0f, 0f, pupilRad, pupilPaint);
            canvas.drawCircle(pupilDotX1, pupilDotY1, dotRadius, highlightPaint);
            canvas.drawCircle(pupilDotX2, pupilDotY2, smallDotRadius, highlightPaint);
            canvas.restore();
        } else {
            canvas.drawCircle(pupilX, pupilY, pupilRadius, pupilPaint);
        }

        // upper lid, closing down towards lowerLid
        path.reset();
        path.moveTo(rightX, 0);
        path.cubicTo(rightX, topY, leftX, topY, leftX, 0);
        path.cubicTo(leftX, lowerLid, rightX, lowerLid, rightX, 0);
        canvas.drawPath(path, upperLidPaint);
        canvas.drawPath(path, strokePaint);
        // lower lid, closing up towards upperLid
        path.reset();
        path.moveTo(rightX, 0);
        path.cubicTo(rightX, bottomY, leftX, bottomY, leftX, 0);
        path.cubicTo(leftX, upperLid, rightX, upperLid, rightX, 0);
        canvas.drawPath(path, lowerLidPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
    }

    /**
     * Draws the plain stroked eye without lids; the pupil is drawn only when dot is true, at the
     * plain radius.
     */
    public void drawWithDot(Canvas canvas, boolean dot) {
        canvas.save();
        canvas.translate(centerX, centerY);
        path.reset();
        path.moveTo(rightX, 0);
        path.cubicTo(rightX, bottomY, leftX, bottomY, leftX, 0);
        path.cubicTo(leftX, topY, rightX, topY, rightX, 0);
        canvas.drawPath(path, outlinePaint);
        canvas.drawPath(path, strokePaint);
        if (dot) canvas.drawCircle(pupilX, pupilY, pupilRadius, pupilPaint);
        canvas.restore();
    }


    public void updateLids() {
        // Closed takes priority over squinting; squinting brings the top lid's edge to 70% of
        // topY, which is 30% of the way down.
        if (closed) {
            // When closed, the lid at topY drops halfway to the center line and the one at bottomY
            // rises by a quarter of halfHeight, so a slit stays open.
            targetLowerLid = topY / 2;
            targetUpperLid = bottomY - halfHeight / 4f;
        } else {
            if (squinting) {
                targetLowerLid = topY * 0.7f;
            } else {
                targetLowerLid = topY;
            }
            targetUpperLid = bottomY;
        }
    }

    // Clamps the pupil offset towards the given point; a zero coordinate centers it.
    public void updatePupil(float x, float y) {
        // x is measured from centerX but y is not. Both are scaled by 0.1 and clamped to a share
        // of the eye: on x, 10% of halfWidth with highlights or 48% without; on y, 9% or 43% of
        // the current lid edges, so the vertical range shrinks as the lids close. With halfWidth
        // 20 and no highlights, x - centerX = 300 gives 30, which is clamped to 9.6.
        if (hasHighlights) {
        targetPupilX = (float) (x == 0 ? 0 : Math.max(-halfWidth * 0.1, Math.min((x - centerX) * 0.1, halfWidth * 0.1)));
        targetPupilY = (float) (y == 0 ? 0 : Math.max(-(-lowerLid) * 0.09, Math.min(y * 0.1, upperLid * 0.09)));
        } else {
            targetPupilX = (float) (x == 0 ? 0 : Math.max(-halfWidth * 0.48, Math.min((x - centerX) * 0.1, halfWidth * 0.48)));
            targetPupilY = (float) (y == 0 ? 0 : Math.max(-(-lowerLid) * 0.43, Math.min(y * 0.1, upperLid * 0.43)));
        }
    }

    /**
     * Fills the whole eye shape with the lid paint and strokes a line across its middle; no pupil
     * is drawn.
     */
    public void drawOutline(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        path.reset();
        path.moveTo(rightX, 0);
        path.cubicTo(rightX, bottomY, leftX, bottomY, leftX, 0);
        path.cubicTo(leftX, topY, rightX, topY, rightX, 0);
        canvas.drawPath(path, upperLidPaint);
        canvas.drawPath(path, strokePaint);
        canvas.drawLine(leftX, 0, rightX, 0, strokePaint);
        canvas.restore();
    }

    public void snapPupil() {
        pupilX = targetPupilX;
        pupilY = targetPupilY;
    }

    public void snapLids() {
        lowerLid = targetLowerLid;
        upperLid = targetUpperLid;
    }

    public void easeToTargets() {
        pupilX += (targetPupilX - pupilX) / easeFactor;
        pupilY += (targetPupilY - pupilY) / easeFactor;
        lowerLid += (targetLowerLid - lowerLid) / easeFactor;
        upperLid += (targetUpperLid - upperLid) / easeFactor;
    }

}
