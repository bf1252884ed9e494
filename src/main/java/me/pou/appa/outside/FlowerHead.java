/*
 * Builds a composite sprite from one stem image and two petal sprites that share a single bitmap,
 * all filtered and placed relative to the head's own origin. The constructor creates the three
 * sprites before it calls setStem and updatePetals, because both write into them. update advances
 * the petals' rotation each frame, and draw paints the petals first so the stem covers them.
 */
package me.pou.appa.outside;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.g.g.boards.skateboard.BoardPart;
import me.pou.appa.g.g.boards.skateboard.SkateboardNode;
import me.pou.appa.skateboard.wheels.WheelHolder;
import me.pou.appa.util.graphics.Sprite;

public class FlowerHead extends Sprite {
    private float scale;
    private Sprite leftPetal;
    private Sprite rightPetal;
    private Sprite stemSprite;

    public FlowerHead(float scale, SkateboardNode board, WheelHolder wheel) {
        super(null);
        this.scale = scale;

        stemSprite = new Sprite(null).enableFiltering();
        leftPetal = new Sprite(null).enableFiltering();
        rightPetal = new Sprite(null).enableFiltering();

        setStem(board);
        updatePetals(wheel);
    }

    public void update(double timeStep) {
        leftPetal.updateRotation();
        rightPetal.updateRotation();
        // Wrap the angle and keep both petals in step
        if (leftPetal.rotation > 360) {
            leftPetal.setRotation(leftPetal.rotation - 360);
            // Copying the left petal's wrapped angle keeps the two petals equal, so 362 degrees
            // becomes 2 degrees for both.
            rightPetal.setRotation(leftPetal.rotation);
        }
    }

    public void setSpeed(float value) {
        // Sets the spin speed of both wheels together.
        leftPetal.rotationVelocity = rightPetal.rotationVelocity = value;
    }

    @Override
    public void draw(Canvas canvas) {
        leftPetal.drawTransformed(canvas);
        rightPetal.drawTransformed(canvas);
        stemSprite.drawTransformed(canvas);
    }

    public void setStem(SkateboardNode stem) {
        // A null board leaves the previous stem bitmap in place; otherwise the board is rendered
        // at this head's scale.
        if (stem == null) {
            return;
        }
        Bitmap bitmap = stem.getBoard().render(scale);
        stemSprite.setBitmap(bitmap);
        // Centers the stem on x and lifts its bottom edge above y = 0 by an offset that grows with
        // scale.
        stemSprite.snapTo(-stemSprite.halfWidth, -BoardPart.getPrice() * snapThreshold * scale - stemSprite.height);
    }

    public void updatePetals(WheelHolder wheel) {
        if (wheel == null) {
            return;
        }
        Bitmap bitmap = wheel.getWheel().getImage(scale);
        // Both petals share one bitmap. Each is then placed with its bottom edge at y = 0, the
        // left one centered at a negative x and the right one at a positive x, both multiplied by
        // scale.
        leftPetal.setBitmap(bitmap);
        rightPetal.setBitmap(bitmap);

        leftPetal.snapTo(-70 * snapThreshold * scale - leftPetal.halfWidth, -leftPetal.height);
        rightPetal.snapTo(77 * snapThreshold * scale - rightPetal.halfWidth, -rightPetal.height);
    }
}
