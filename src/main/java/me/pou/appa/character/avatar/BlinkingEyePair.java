/*
 * Runs an EyePair at scale 0.4: construction and every eyeshadow change recompute lid targets and
 * snap the lids to them, and tick advances the blink timer and then eases both eyes.
 */
package me.pou.appa.character.avatar;

import me.pou.appa.character2.EyePair;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowSlot;

public class BlinkingEyePair extends EyePair {

    public BlinkingEyePair() {
        super(0.4f);
        updateEyeLids();
        easeEyes();
    }

    @Override
    public void setEyeshadow(EyeshadowSlot item) {
        super.setEyeshadow(item);
        updateEyeLids();
        easeEyes();
    }

    public void tick(double dt) {
        updateBlink(dt);
        leftEye.easeToTargets();
        rightEye.easeToTargets();
    }

}
