/*
 * Drives a pair of eyes styled from the pet state. The constructor applies the stored iris,
 * eyeliner, eyeshadow, eyelash, eyeglasses and mask choices, then sets lid and highlight modes
 * from tiredness or sickness, hunger and sleep. update() runs each frame: it blinks only while
 * awake, schedules a flip while hungry, and eases both eyes toward their targets. createBitmap
 * renders the eye outlines through ThermometerPainter.
 */
package me.pou.appa.character;

import android.graphics.Bitmap;

import me.pou.appa.character2.EyePair;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowSlot;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;

public class ThermometerView extends EyePair {

    private PetState settings;

    public ThermometerView(PetState settings) {
        super(12 / 12f);
        // Assigned before the setters because the overridden setEyeshadow reads it.
        this.settings = settings;

        setIrisColor(settings.fridge.selected);
        setEyeliner(settings.closet.selectedItem);
        setEyeshadow(settings.mirror.selected);
        setEyelash(settings.cupboard.selectedItem);
        setEyeglasses(settings.tv.state);
        setMask(settings.plants.selectedMask);

        if (settings.tired || settings.sick) {
            layoutMask();
        } else {
            setLightMode();
        }

        if (settings.hungry) {
            layoutHat();
        } else {
            layoutGlasses();
        }

        if (settings.sleeping) {
            openEyes();
        } else {
            updateEyeLids();
        }

        easeEyes();
    }

    public Bitmap createBitmap(float scale) {
        // Width is four hand offsets and height two foot offsets, in density pixels times scale,
        // rounded up to whole pixels.
        float width = Avatar.getHandOffset() * 4 * density * scale;
        float height = Avatar.getFootOffset() * 2 * density * scale;
        return AppUtils.renderBitmap((int)Math.ceil(width), (int)Math.ceil(height), new ThermometerPainter(this, width, height, scale));
    }

    @Override
    public void setEyeshadow(EyeshadowSlot slot) {
        super.setEyeshadow(slot);

        // While the pet sleeps the lids stay as they are; when awake, a new eyeshadow refreshes
        // and eases them.
        if (!settings.sleeping) {
            updateEyeLids();
            easeEyes();
        }
    }

    public void update(double time) {
        if (!settings.sleeping) {
            updateBlink(time);
        }

        if (settings.hungry) {
            scheduleFlip(time);
        }

        leftEye.easeToTargets();
        rightEye.easeToTargets();
    }

    public void layoutHat() {
        leftEye.hasHighlights = true;
        rightEye.hasHighlights = true;
    }

    public void layoutGlasses() {
        leftEye.hasHighlights = false;
        rightEye.hasHighlights = false;
    }

    /**
     * Closed eyes ease at factor 6 and blink over 0.6 s, twice the open mode's 3 and 0.3 s. The
     * lids refresh only while the pet is awake.
     */
    public void layoutMask() {
        leftEye.closed = true;
        rightEye.closed = true;
        leftEye.easeFactor = 6;
        rightEye.easeFactor = 6;
        blinkDuration = 0.6;

        if (!settings.sleeping) {
            leftEye.updateLids();
            rightEye.updateLids();
        }
    }

    public void setLightMode() {
        leftEye.closed = false;
        rightEye.closed = false;
        leftEye.easeFactor = 3;
        rightEye.easeFactor = 3;
        blinkDuration = 0.3;

        if (!settings.sleeping) {
            leftEye.updateLids();
            rightEye.updateLids();
        }
    }
}
