/*
 * Draws one game piece as a pre-rendered pet bitmap from a shared SpriteFrameCache, with two
 * pupils on top that follow a target point and blink now and then. frameIndex picks the color in
 * every cache array, and the happy and sad looks swap in that frame's camera or ghost variant.
 * Callers pass the game clock to updateBlink and aim the eyes with setTargetPosition. draw then
 * paints the body, the optional coin, and either the pupils or the blink image.
 */
package me.pou.appa.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.Sprite;

public class BubbleSprite extends Sprite {
    private float eye2Y;
    public int frameIndex;
    public int colorIndex;
    public int numberOfWins;
    public boolean selected;
    public boolean visible;
    public boolean visited;
    public boolean marked;
    public boolean occupied;
    public boolean matched;
    public boolean collected;
    public boolean happy;
    public boolean sad;
    private Bitmap normalBitmap;
    private Bitmap blinkBitmap;
    private double nextBlinkTime;
    private double blinkEndTime;
    private boolean blinking;
    private float eye1X;
    private float eye2X;
    private float eye1Y;
    protected SpriteFrameCache cache;
    public Counter paintStyle;
    public int column;
    public int col;
    public int row;
    private Paint paint;

    /**
     * cache must be stored before setFrame and reset read its arrays and offsets. setFrame runs
     * before reset so that showIdle has a normalBitmap to show.
     */
    public BubbleSprite(SpriteFrameCache cache2, int rw, int col) {
        super(null);
        enableFiltering();
        this.cache = cache2;
        this.paintStyle = new Counter();
        this.column = col;
        this.col = col;
        this.row = rw;
        this.moveEase = 8.0f;
        this.paint = new Paint(1);
        setFrame(0);
        reset();
    }

    public void reset() {
        this.blinking = false;
        this.nextBlinkTime = Math.random() * 5.0d;
        setTargetPosition(0.0f, 0.0f);
        showIdle();
    }

    /**
     * While the eyes are open, a blink starts once gameTime passes nextBlinkTime and lasts 0.15 s.
     * The next blink is then set 2 to 7 s after the end is noticed, so an end seen at 10.2 gives a
     * time between 12.2 and 17.2.
     */
    public void updateBlink(double gameTime) {
        if (this.blinking) {
            if (gameTime > this.blinkEndTime) {
                this.blinking = false;
                this.nextBlinkTime = 2.0d + gameTime + (Math.random() * 5.0d);
                return;
            }
            return;
        }
        if (gameTime > this.nextBlinkTime) {
            this.blinking = true;
            this.blinkEndTime = gameTime + 0.15d;
        }
    }

    // Moves the pupils toward the target point, within limits.
    public void setTargetPosition(float targetX, float targetY) {
        // A target of exactly 0 on an axis centres the pupils on that axis. Otherwise the shift is
        // a tenth of the distance from the sprite centre, clamped to half of handOffset across and
        // 0.45 of footOffset up or down. With handOffset 20 and a target 150 px to the right, the
        // shift is 15, clamped to 10.
        float lookX;
        double lookY = 0.0d;
        if (targetX == 0.0f) {
            lookX = 0.0f;
        } else {
            lookX = (float) Math.max(-0.5d * this.cache.handOffset, Math.min((double) (targetX - (this.x + this.cache.centerX)) * 0.1d, 0.5d * this.cache.handOffset));
        }
        this.eye1X = lookX - this.cache.shoulderOffset;
        this.eye2X = lookX + this.cache.shoulderOffset;
        if (targetY != 0.0f) {
            lookY = Math.max(-0.45d * this.cache.footOffset, Math.min((double) (targetY - (this.y + this.cache.centerY)) * 0.1d, 0.45d * this.cache.footOffset));
        }
        this.eye2Y = (float) lookY;
        this.eye1Y = this.eye2Y;
    }

    /**
     * A happy or sad look survives the color change because the bitmap is re-picked from the
     * matching variant array.
     */
    public void setFrame(int index) {
        this.frameIndex = index;
        this.paintStyle.setValue(index);
        this.normalBitmap = this.cache.frames[index];
        if (this.happy) {
            showHappy();
        } else if (this.sad) {
            showSad();
        } else {
            setBitmap(this.normalBitmap);
        }
        this.blinkBitmap = this.cache.shadowFrames[index];
    }

    /**
     * Eye positions are offsets from the cache's centre point. During a blink the eyes bitmap is
     * centred there by the negative half-size offsets; otherwise two pupils of radius minSize are
     * drawn.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.visible) {
            this.cache.coinIcon.drawTransformed(canvas);
        }
        canvas.save();
        canvas.translate(this.cache.centerX, this.cache.centerY);
        if (this.blinking) {
            canvas.drawBitmap(this.blinkBitmap, this.cache.offsetX, this.cache.offsetY, this.paint);
        } else {
            canvas.drawCircle(this.eye1X, this.eye1Y, this.cache.minSize, this.paint);
            canvas.drawCircle(this.eye2X, this.eye2Y, this.cache.minSize, this.paint);
        }
        canvas.restore();
    }

    public void copyFrom(BubbleSprite other) {
        setFrame(other.frameIndex);
        setVisible(other.visible);
    }

    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
    }

    public void showIdle() {
        this.sad = false;
        this.happy = false;
        setBitmap(this.normalBitmap);
    }

    /**
     * The pupil paint takes the base class's targetAlpha after each change, so the pupils and the
     * blink image fade with the body.
     */
    @Override
    public void setAlpha(int newAlpha) {
        super.setAlpha(newAlpha);
        this.paint.setAlpha(this.targetAlpha);
    }

    public void showHappy() {
        this.happy = true;
        this.sad = false;
        setBitmap(this.cache.cameraFrames[this.frameIndex]);
    }

    public void showSad() {
        this.happy = false;
        this.sad = true;
        setBitmap(this.cache.ghostFrames[this.frameIndex]);
    }

    @Override
    public void updateAlpha() {
        super.updateAlpha();
        this.paint.setAlpha(this.targetAlpha);
    }
}
