/*
 * Manages two eyes placed eyeSpacing to the left and right of a shared origin, the paints they
 * share, a random blink timer and three optional sprites drawn over the eyes. Both Eye objects get
 * the same four paints, so each color setter here recolors both eyes at once. Each accessory
 * setter keeps its item and bitmap, or clears the item when the item or its bitmap is null, so the
 * draw methods skip it; positions come from the origin plus an item offset and are redone on every
 * setOrigin.
 */
package me.pou.appa.character2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import me.pou.appa.App;
import me.pou.appa.eyes.colors.EyeColorEntry;
import me.pou.appa.eyeglasses.EyeglassesState;
import me.pou.appa.eyelash.EyelashItemRef;
import me.pou.appa.eyeliner.EyelinerItemRef;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowSlot;
import me.pou.appa.masks.MaskSlot;
import me.pou.appa.util.graphics.Sprite;

public abstract class EyePair {

    public Eye leftEye, rightEye;
    protected float eyeSpacing;
    private float originX, originY;
    /**
     * skinPaint fills the pupils, eyePaint the lid drawn from the top, colorPaint the lid drawn
     * from the bottom, and outlinePaint strokes both lids, following the order of the Eye
     * constructor's parameters.
     */
    private Paint skinPaint, eyePaint, colorPaint, outlinePaint;
    private boolean blinking;
    private double nextBlinkTime;
    protected double blinkDuration;
    private double blinkEndTime;
    public float density;
    private Sprite hatSprite;
    private Sprite glassesSprite;
    private EyelashItemRef hatItem;
    private EyeglassesState glassesItem;
    private Sprite maskSprite;
    private MaskSlot maskItem;
    private double nextFlipTime;
    public boolean hasGlasses;
    public boolean hasMask;
    protected float baseScale;

    public EyePair(float baseScale) {
        this.baseScale = baseScale;
        density = App.scale;
        // With baseScale 0.4 and density 2, each eye sits 30 * 0.4 * 2 = 24 pixels from the
        // origin.
        eyeSpacing = 30f * baseScale * density;
        skinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eyePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        leftEye = new Eye(skinPaint, eyePaint, colorPaint, outlinePaint, baseScale);
        rightEye = new Eye(skinPaint, eyePaint, colorPaint, outlinePaint, baseScale);
        blinkDuration = 0.3;
        scheduleBlink();
        // Sprites start without a bitmap. The mask sprite is left unscaled because setMask
        // renders its bitmap at baseScale already.
        hatSprite = new Sprite(null).enableFiltering();
        hatSprite.setScale(baseScale, baseScale);
        glassesSprite = new Sprite(null).enableFiltering();
        glassesSprite.setScale(baseScale, baseScale);
        maskSprite = new Sprite(null).enableFiltering();
    }

    private void layoutHat() {
        // Needs hatItem to be set, which the callers check; item offsets are multiplied by density
        // and baseScale.
        hatSprite.setPosition(originX, originY + hatItem.getItem().getOffsetY() * density * baseScale);
    }

    private void layoutGlasses() {
        glassesSprite.setPosition(originX, originY + glassesItem.getEyeglasses().lensOffset() * density * baseScale);
    }

    private void layoutMask() {
        maskSprite.setPosition(originX, originY + maskItem.getMask().getYOffset() * density * baseScale);
    }

    public float getOriginY() {
        return originY;
    }

    /**
     * When the next blink time passes, both lid targets go to 0 and the blink ends blinkDuration
     * later; at that point updateLids restores the open, squinting or closed targets. time must be
     * on the same seconds scale as the clock in scheduleBlink.
     */
    public void updateBlink(double time) {
        if (blinking) {
            if (time > blinkEndTime) {
                blinking = false;
                leftEye.updateLids();
                rightEye.updateLids();
            }
        } else if (time > nextBlinkTime) {
            blinking = true;
            leftEye.resetLids();
            rightEye.resetLids();
            blinkEndTime = time + blinkDuration;
            scheduleBlink();
        }
    }

    public void setOrigin(float x, float y) {
        // Accessory setters also lay out from the current origin, so setting the origin before or
        // after an accessory puts the accessory in the same place.
        leftEye.setPosition(x - eyeSpacing, y);
        rightEye.setPosition(x + eyeSpacing, y);
        originX = x;
        originY = y;
        if (hatItem != null) layoutHat();
        if (glassesItem != null) layoutGlasses();
        if (maskItem != null) layoutMask();
    }

    public void setColor(int baseColor) {
        // While squinting, eyePaint holds the eyeshadow color, so only colorPaint follows the base
        // color, and the eyeshadow survives a head color change.
        if (!leftEye.squinting) eyePaint.setColor(baseColor);
        colorPaint.setColor(baseColor);
    }

    public void drawEyes(Canvas canvas) {
        leftEye.draw(canvas);
        rightEye.draw(canvas);
        if (hatItem != null) hatSprite.drawTransformed(canvas);
    }

    public void drawEyeFrame(Canvas canvas, boolean dot) {
        leftEye.drawWithDot(canvas, dot);
        rightEye.drawWithDot(canvas, dot);
    }

    public void setIrisColor(EyeColorEntry slot) {
        // Adding 0xFF000000 gives full alpha to an RGB value that has no alpha bits.
        if (slot != null) skinPaint.setColor(0xFF000000 + slot.getColor().color());
    }

    public void setEyeliner(EyelinerItemRef item) {
        // With no eyeliner the stroke is near-black and 3 units wide; an item supplies its color
        // and uses its count as the width, both widths scaled by density and baseScale.
        if (item == null) {
            outlinePaint.setColor(0xFF111111);
            outlinePaint.setStrokeWidth(3f * density * baseScale);
        } else {
            outlinePaint.setColor(item.getItem().getColor());
            outlinePaint.setStrokeWidth(item.getItem().getCount() * density * baseScale);
        }
    }

    public void setEyelash(EyelashItemRef item) {
        // The eyelash sprite is drawn by drawEyes after both eyes; an item with no bitmap removes
        // the eyelash just as null does.
        if (item != null) {
            Bitmap bitmap = item.getItem().getIcon();
            if (bitmap != null) {
                hatItem = item;
                hatSprite.setBitmap(bitmap);
                layoutHat();
            } else {
                hatItem = null;
            }
        } else {
            hatItem = null;
        }
    }

    public void setMask(MaskSlot item) {
        if (item != null) {
            // The mask is rendered at baseScale, which is why maskSprite has no scale of its own;
            // hasMask tells the caller whether a mask is kept.
            Bitmap bitmap = item.getMask().render(baseScale);
            if (bitmap != null) {
                maskItem = item;
                maskSprite.setBitmap(bitmap);
                layoutMask();
            } else {
                maskItem = null;
            }
        } else {
            maskItem = null;
        }
        hasMask = maskItem != null;
    }

    public void setEyeglasses(EyeglassesState item) {
        if (item != null) {
            Bitmap bitmap = item.getEyeglasses().previewBitmap();
            if (bitmap != null) {
                glassesItem = item;
                glassesSprite.setBitmap(bitmap);
                layoutGlasses();
            } else {
                glassesItem = null;
            }
        } else {
            glassesItem = null;
        }
        hasGlasses = glassesItem != null;
    }

    public void setEyeshadow(EyeshadowSlot item) {
        // Eyeshadow makes both eyes squint, which changes their lid targets only once updateLids
        // runs; with no eyeshadow, eyePaint falls back to the head color held in colorPaint.
        if (item == null) {
            eyePaint.setColor(colorPaint.getColor());
            rightEye.squinting = leftEye.squinting = false;
        } else {
            eyePaint.setColor(item.getItem().getColor());
            rightEye.squinting = leftEye.squinting = true;
        }
    }

    public void drawGlasses(Canvas canvas) {
        if (glassesItem != null) glassesSprite.drawTransformed(canvas);
    }

    public void updateEyeLids() {
        leftEye.updateLids();
        rightEye.updateLids();
    }

    public void scheduleFlip(double time) {
        // Negates the shared highlight offset at most once per 0.05 of the given time; both eyes
        // take -rightEye.scale, so they stay equal.
        if (time > nextFlipTime) {
            nextFlipTime = time + 0.05;
            leftEye.scale = rightEye.scale = -rightEye.scale;
        }
    }

    public void updateGaze(float x, float y) {
        leftEye.updatePupil(x, y);
        rightEye.updatePupil(x, y);
    }


    public void drawMask(Canvas canvas) {
        if (maskItem != null) maskSprite.drawTransformed(canvas);
    }

    public void openEyes() {
        // Sets both eyes' lid targets to 0, as a blink start does, without touching the blink
        // timer.
        leftEye.resetLids();
        rightEye.resetLids();
    }

    public void scheduleBlink() {
        // elapsedRealtime is in milliseconds and integer division cuts it to whole seconds; the
        // next blink then falls 2 to 4 seconds later.
        nextBlinkTime = SystemClock.elapsedRealtime() / 1000 + 2 + Math.random() * 2;
    }

    public void snapEyes() {
        leftEye.snapPupil();
        rightEye.snapPupil();
    }

    public void easeEyes() {
        // Jumps both eyes' lids to their targets without easing.
        leftEye.snapLids();
        rightEye.snapLids();
    }

}
