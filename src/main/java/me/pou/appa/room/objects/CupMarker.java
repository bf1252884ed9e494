/*
 * Draws the poop image with a BlinkingEyePair on top, both inside one canvas transform, and turns
 * the eyes towards a given point.
 */
package me.pou.appa.room.objects;

import android.graphics.Canvas;
import android.os.SystemClock;

import me.pou.appa.character.avatar.BlinkingEyePair;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

/**
 * A poop with a pair of blinking eyes that look towards a point. It draws itself at its own
 * position and scale, whether draw or drawTransformed is called.
 */
public class CupMarker extends Sprite {

    private BlinkingEyePair eyes;

    public CupMarker() {
        super(AppUtils.loadImage("room/poop.png"));
        enableFiltering();

        eyes = new BlinkingEyePair();
        // The eye origin is set in image coordinates, as draw translates the canvas to the
        // sprite's position first.
        eyes.setColor(0xFF7A4A1E);
        // The eyes sit a little above the middle of the image, in image coordinates.
        eyes.setOrigin(halfWidth, height * 0.45f);
    }

    /**
     * Turns the eyes towards the point; a coordinate of 0 means no target on that axis, so
     * moveTo(0, 0) makes them look straight ahead.
     */
    public void moveTo(float x, float y) {
        // Gaze is the offset from the marker: at x 100 with centre y 200, moveTo(150, 0) gives
        // (50, 0), since y 0 counts as no target.
        eyes.updateGaze(x == 0 ? 0 : x - this.x, y == 0 ? 0 : y - getCenterY());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Moving the origin to x and y lets the image and the eye origin share image coordinates.
        canvas.translate(x, y);

        // Scaling happens only when a scale differs from 1, and around the sprite's pivot.
        if (scaleX != 1 || scaleY != 1) {
            canvas.scale(scaleX, scaleY, pivotX, pivotY);
        }

        super.draw(canvas);

        // Blink timing uses elapsed real time in seconds, read at each draw, so blinking advances
        // only while the marker is drawn.
        eyes.tick(SystemClock.elapsedRealtime() / 1000.0);
        eyes.drawEyes(canvas);

        canvas.restore();
    }

    @Override
    public void drawTransformed(Canvas canvas) {
        // Routed to draw, so the marker is never transformed twice.
        draw(canvas);
    }
}
