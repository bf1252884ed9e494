/*
 * Holds a bitmap with a top-left position, pivot, scale, rotation and alpha, and moves each of
 * them either linearly by a velocity or by easing toward a target value. A game loop is expected
 * to call update, updateScale, updateRotation, updatePulse or updateAlpha once per tick, and then
 * draw with drawTransformed, or with drawInterpolated to extrapolate between ticks. Setters named
 * for centres subtract halfWidth and halfHeight, while snapTo and dragTo work on the top-left
 * corner directly. checkTouch records where the touch landed inside the sprite, so dragTo can keep
 * that point under the finger.
 */
package me.pou.appa.util.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.util.MathUtil;

public class Sprite {
    public float width;
    public float height;
    public float x, y;
    public float halfWidth, halfHeight;
    public float pivotX, pivotY;
    public float velocityX, velocityY;
    public float touchOffsetX, touchOffsetY;
    public float scaleY, scaleX, targetScaleX, targetScaleY;
    public float scaleVelocityX, scaleVelocityY;
    public float rotation, targetRotation, rotationVelocity;
    public float targetX, targetY;
    public float rotationEase, moveEase, scaleEase;
    public int alpha, targetAlpha, alphaStep;
    public boolean pulsing;
    /**
     * This is the distance below which eased motion jumps to the target, set to one App.scale
     * unit.
     */
    protected float snapThreshold;
    /**
     * draw paints the bitmap through this matrix. The constructor leaves it as the identity, so
     * position, rotation and scale come from canvas transforms.
     */
    protected Matrix matrix = new Matrix();
    protected Paint paint;
    protected Bitmap bitmap;
    private boolean pulseToggle;
    private double pulseTime;

    public Sprite(Bitmap bitmap) {
        matrix.reset();
        paint = new Paint();
        setBitmap(bitmap);
        snapThreshold = App.scale;
        targetScaleX = scaleX = targetScaleY = scaleY = 1;
        targetAlpha = alpha = 255;
        rotationEase = 3f;
        moveEase = 3f;
        scaleEase = 5f;
    }

    /**
     * Set the velocity towards a point, either along the angle to it or per axis at full speed
     */
    public void setVelocityTowards(float targetX, float targetY, float speed, boolean computeAngle) {
        // The sprite's centre is used. An axis already aligned with the target keeps its previous
        // velocity rather than being zeroed.
        float xx = x + halfWidth;
        float yy = y + halfHeight;
        if (computeAngle) {
            // For example, centre (0,0), target (3,4) and speed 5 give velocity (3,4).
            double a = Math.atan2(targetY - yy, targetX - xx);
            if (xx != targetX)
                velocityX = (float) (Math.cos(a) * speed);
            if (yy != targetY)
                velocityY = (float) (Math.sin(a) * speed);
        } else {
            // Here each axis gets the full speed on its own, so diagonal moves are faster than
            // speed.
            if (xx != targetX)
                velocityX = xx > targetX ? -speed : speed;
            if (yy != targetY) velocityY = yy > targetY ? -speed : speed;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            width = this.bitmap.getWidth();
            height = this.bitmap.getHeight();
        } else {
            height = width = 0;
        }
        // The pivot is reset to the centre whenever the bitmap changes, replacing any setPivot
        // value.
        halfWidth = width / 2;
        halfHeight = height / 2;
        pivotX = halfWidth;
        pivotY = halfHeight;
    }

    public void draw(Canvas canvas) {
        if (bitmap != null)
            canvas.drawBitmap(bitmap, matrix, paint);
    }

    public void drawInterpolated(Canvas canvas, float lag) {
        // lag is the fraction of a tick since the last update. Position and rotation are
        // extrapolated by their velocities, but scale is drawn as is.
        float moveX = velocityX * lag;
        float moveY = velocityY * lag;

        canvas.save();
        canvas.translate(x + moveX, y + moveY);

        // Rotation and scale are applied about the pivot and skipped when they are identity,
        // saving canvas work.
        if (rotation != 0) {
            canvas.rotate(rotation + (rotationVelocity * lag), pivotX, pivotY);
        }

        if (scaleX != 1 || scaleY != 1) {
            canvas.scale(scaleX, scaleY, pivotX, pivotY);
        }

        draw(canvas);

        canvas.restore();
    }

    /**
     * Set whether or not this sprite should oscillate in size.
     */
    public void setPulsing(Boolean on) {
        if (on) {
            if (pulsing) return;
            // Restarting from time 0 means the next updatePulse with uptime above 0.3 toggles at
            // once.
            pulsing = true;
            pulseTime = 0;
            pulseToggle = false;
        } else {
            if (!pulsing) return;
            pulsing = false;
            // Turning pulsing off snaps scale back to 1 rather than easing there.
            targetScaleY = scaleY = 1;
            scaleX = targetScaleX = 1;
        }
    }

    /**
     * Determine whether a coordinate is within the hit rectangle,
     * and store the touch offset
     */
    public boolean checkTouch(float x, float y, boolean reportTouch) {
        try {
            float dx = x - this.x;
            float dy = y - this.y;

            // The hit box is the unscaled, unrotated bitmap rectangle measured from the top-left,
            // edges included.
            if (0 <= dx && dx <= width && 0 <= dy && dy <= height) {
                // The offset is stored only on a hit, so dragTo keeps the grabbed point under the
                // touch.
                touchOffsetX = dx;
                touchOffsetY = dy;
                return true;
            }
        } catch (IllegalArgumentException ignored) {

        }
        return false;
    }

    /**
     * Set x and y scale immediately.
     */
    public void setScale(float x, float y) {
        scaleX = targetScaleX = x;
        scaleY = targetScaleY = y;
    }

    /**
     * Set x coordinate immediately.
     */
    public void setX(float x) {
        this.x = targetX = x - halfWidth;
    }

    /**
     * Set x,y coordinates immediately
     */
    public void setPosition(float px, float py) {
        x = targetX = px - halfWidth;
        y = targetY = py - halfHeight;
    }

    public void dragTo(float x, float y, boolean snap) {
        // With snap the position jumps and the target is left alone. Without it, only the target
        // moves and update eases toward it.
        if (snap) {
            this.x = x - touchOffsetX;
            this.y = y - touchOffsetY;
        } else {
            targetX = x - touchOffsetX;
            targetY = y - touchOffsetY;
        }
    }

    /**
     * Set alpha immediately
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        this.targetAlpha = alpha;
        paint.setAlpha(alpha);
    }

    public void drawTransformed(Canvas canvas) {
        canvas.save();

        canvas.translate(x, y);

        if (rotation != 0) {
            canvas.rotate(rotation, pivotX, pivotY);
        }

        if (scaleX != 1 || scaleY != 1) {
            canvas.scale(scaleX, scaleY, pivotX, pivotY);
        }

        draw(canvas);

        canvas.restore();
    }

    /**
     * While pulsing, toggle the target scale between 1 and 1.2 every 0.3 time units
     */
    public void updatePulse(double uptime) {
        if (pulsing) {
            // Each toggle waits more than 0.3 units of the caller's uptime, alternating the target
            // between 1.2 and 1. updateScale still runs on every call, so the size eases
            // continuously.
            if (uptime - pulseTime > 0.3) {
                pulseTime = uptime;
                pulseToggle = !pulseToggle;
                if (pulseToggle) {
                    targetScaleX = targetScaleY = 1.2f;
                } else {
                    targetScaleX = targetScaleY = 1;
                }
            }
            updateScale();
        }
    }

    /**
     * Set target y, centered
     */
    public void setY(float y) {
        // Unlike setX, this moves only the target, and update eases y there.
        targetY = y - halfHeight;
    }

    /**
     * Set rotation immediately
     */
    public void setRotation(float r) {
        rotation = targetRotation = r;
    }

    /**
     * Set position and target immediately, without centering
     */
    public void snapTo(float tx, float ty) {
        targetX = x = tx;
        targetY = y = ty;
    }

    /**
     * Update fade in / fade out
     */
    public void updateAlpha() {
        // This steps targetAlpha and the paint, not alpha. For example, 255 with step -20 reaches
        // 15, then -5, which is clamped to 0.
        targetAlpha += alphaStep;
        targetAlpha = alphaStep > 0 ? Math.min(targetAlpha, 255) : Math.max(0, targetAlpha);
        paint.setAlpha(targetAlpha);
    }

    /**
     * Scale current movement / rotation speed
     */
    public void scaleSpeed(float f) {
        if (velocityX != 0) velocityX *= f;
        if (velocityY != 0) velocityY *= f;
        if (rotationVelocity != 0) rotationVelocity *= f;
    }

    /**
     * Set target centered on x/y
     */
    public void setTarget(float tx, float ty) {
        targetX = tx - halfWidth;
        targetY = ty - halfHeight;
    }

    public void fitToBox(float w, float h) {
        // A zero-sized bitmap is skipped to avoid dividing by zero.
        if (width == 0 || height == 0)
            return;

        float scale;
        // The longer side is fitted and both axes get the same scale; for example, a 200x100
        // bitmap in a 50x50 box gives 0.25.
        if (width > height) {
            scale = w / width;
        } else {
            scale = h / height;
        }
        targetScaleX = scaleX = scale;
        targetScaleY = scaleY = scale;
    }

    /**
     * Set pivot point in bitmap coordinates
     */
    public void setPivot(float px, float py) {
        pivotX = px;
        pivotY = py;
    }

    /**
     * Distance from center to the given point
     */
    public float distanceTo(float tx, float ty) {
        // Distance is measured from the sprite's centre.
        return MathUtil.distance(x + halfWidth, y + halfHeight, tx, ty);
    }

    public float getCenterX() {
        return x + halfWidth;
    }

    public float getCenterY() {
        return y + halfHeight;
    }

    /**
     * Move by current x velocity
     */
    public void moveX() {
        if (velocityX != 0)
            x += velocityX;
    }

    /**
     * Move by current y velocity
     */
    public void moveY() {
        if (velocityY != 0)
            y += velocityY;
    }

    /**
     * Ease y towards target y
     */
    public void easeY() {
        if (y != targetY) {
            // Each call covers 1/moveEase of the remaining gap, as in update, but ignores
            // velocityY.
            y += (targetY - y) / moveEase;

            if (Math.abs(y - targetY) < snapThreshold)
                y = targetY;
        }
    }

    /**
     * Snap to target X if within threshold
     */
    public boolean arrivedX() {
        boolean result = false;
        // Arrival means the gap is smaller than one step at the current speed. For example, x 0,
        // targetX 4 and velocityX 5 snap to 4 and stop, and a zero velocity never arrives.
        if (Math.abs(x - targetX) < ((velocityX > 0) ? velocityX : -velocityX)) {
            x = targetX;
            velocityX = 0;
            result = true;
        }
        return result;
    }

    /**
     * Snap to target Y if within threshold
     */
    public boolean arrivedY() {
        boolean result = false;
        if (Math.abs(y - targetY) < ((velocityY > 0) ? velocityY : -velocityY)) {
            y = targetY;
            velocityY = 0;
            result = true;
        }
        return result;
    }

    /**
     * Expand / contract linear or based on target scale
     */
    public void updateScale() {
        // Any non-zero scale velocity gives linear growth. Otherwise each call closes 1/scaleEase
        // of the gap; for example, 1 toward 1.2 with ease 5 gives 1.04. There is no snap step, so
        // the target is approached gradually.
        if (scaleVelocityX != 0 || scaleVelocityY != 0) {
            scaleX += scaleVelocityX;
            scaleY += scaleVelocityY;
        } else {
            if (scaleX != targetScaleX) {
                scaleX += (targetScaleX - scaleX) / scaleEase;
            }
            if (scaleY != targetScaleY) {
                scaleY += (targetScaleY - scaleY) / scaleEase;
            }
        }
    }

    /**
     * Rotate linear or based on target rotation
     */
    public void updateRotation() {
        // A non-zero rotationVelocity spins without limit; otherwise rotation eases toward
        // targetRotation by 1/rotationEase of the gap per call.
        if (rotationVelocity != 0) {
            rotation += rotationVelocity;
        } else if (rotation != targetRotation) {
            rotation += (targetRotation - rotation) / rotationEase;
        }
    }

    public void snapToTarget() {
        x = targetX;
        y = targetY;
    }

    /**
     * Set smoothing and return this
     */
    public Sprite enableFiltering() {
        // Bitmap filtering smooths scaled or rotated drawing, and returning this allows chaining
        // after the constructor.
        paint.setFilterBitmap(true);
        return this;
    }

    /**
     * Default eased motion
     */
    public void update() {
        // Velocity takes priority over the target. In eased mode, with moveEase 3, x goes from 0
        // toward 30 as 10, then about 16.7, and so on, until it is within snapThreshold and jumps
        // to 30.
        if (velocityX != 0 || velocityY != 0) {
            x += velocityX;
            y += velocityY;
        } else {
            if (x != targetX) {
                x += (targetX - x) / moveEase;
                if (Math.abs(x - targetX) < snapThreshold)
                    x = targetX;
            }

            if (y != targetY) {
                y += (targetY - y) / moveEase;
                if (Math.abs(y - targetY) < snapThreshold)
                    y = targetY;
            }
        }
    }

}
