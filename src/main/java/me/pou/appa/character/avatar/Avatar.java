/*
 * Renders a character from four layered sprites (body, feet, head, nose) plus a BlinkingEyePair,
 * and animates it. applyAppearance must run first: it stores the Pet that loads bitmaps and fixes
 * the eye origin, head top and pivot, and every part setter does nothing until that Pet is set.
 * Each update call eases the head offset and the sway angle, moveTo sets new gaze and head
 * targets, and draw applies the one Matrix that updateTransform builds from zoom, tilt, pivot and
 * offset. toJson and load write and read the equipped parts as level numbers under short keys.
 */
package me.pou.appa.character.avatar;

import android.graphics.Canvas;
import android.graphics.Matrix;

import me.pou.appa.App;
import me.pou.appa.eyes.colors.EyeColorEntry;
import me.pou.appa.eyes.colors.EyeColorsSource;
import me.pou.appa.eyeglasses.EyeglassesCatalog;
import me.pou.appa.eyeglasses.EyeglassesState;
import me.pou.appa.eyeglasses.Glasses;
import me.pou.appa.eyelash.EyelashCatalog;
import me.pou.appa.eyelash.EyelashItem;
import me.pou.appa.eyelash.EyelashItemRef;
import me.pou.appa.eyeliner.EyelinerCatalog;
import me.pou.appa.eyeliner.EyelinerItem;
import me.pou.appa.eyeliner.EyelinerItemRef;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowCatalog;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowItem;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowSlot;
import me.pou.appa.masks.MaskSet;
import me.pou.appa.masks.MaskSlot;
import me.pou.appa.masks.MaskVariant;
import me.pou.appa.pet.Pet;
import me.pou.appa.pet.PetData;
import me.pou.appa.store.pet.bodycolor.BodyColorAdapter;
import me.pou.appa.store.pet.bodycolor.BodyColorSlot;
import me.pou.appa.store.pet.feetcolor.FeetColorAdapter;
import me.pou.appa.store.pet.feetcolor.FeetColorSlot;
import me.pou.appa.pet.headcolor.HeadColorMenu;
import me.pou.appa.pet.headcolor.HeadColorNode;
import me.pou.appa.nose.NoseColorCollection;
import me.pou.appa.nose.NoseColorHolder;
import me.pou.appa.util.graphics.Sprite;

import org.json.JSONObject;

public class Avatar {

    private Sprite bodySprite;
    private Sprite headSprite;
    private Sprite noseSprite;
    private Sprite feetSprite;

    public BlinkingEyePair eyePair;
    public float faceWidth;
    public float headTop;

    private Pet sprites;
    private float density = App.scale;

    public int rate = 5;
    public float baseY;
    private float targetX, targetY;
    public float currentX, currentY;
    /**
     * Largest head shift on either axis, fixed in the constructor at half of getSize() times
     * density.
     */
    private float maxOffset;
    public float offsetX;
    public float offsetY;
    /**
     * Built only by updateTransform, so any change to zoom, tiltAngle, pivotY or the offset shows
     * in draw only after that method runs.
     */
    private Matrix transform = new Matrix();
    private float zoom = 1.0f;
    public float anchorX;
    public float anchorY;

    public float tiltAngle;
    /**
     * Y of the point that scale and tilt turn around; it depends on headTop and stanceFactor.
     */
    private float pivotY;
    public float uniformScale = 1.0f;
    public float bounceSpeed;
    private float stanceFactor;
    private float swayAngle;
    public boolean swaying;
    private float swayTarget;
    private float swayRange;
    private float swayDamping;
    private float swayThreshold;

    public Avatar() {
        bodySprite = new Sprite(null);
        bodySprite.enableFiltering();
        headSprite = new Sprite(null);
        headSprite.enableFiltering();
        noseSprite = new Sprite(null);
        noseSprite.enableFiltering();
        feetSprite = new Sprite(null);
        feetSprite.enableFiltering();

        eyePair = new BlinkingEyePair();

        // With density 2 this is 12 * 0.5 * 2 = 12 pixels.
        maxOffset = getSize() * 0.5f * density;

        // Sway swings between +10 and -10 degrees: each update closes a third of the gap to the
        // target, and the target flips sign once the angle is within 0.5 of it.
        swayRange = 10.0f;
        swayThreshold = 0.5f;
        swayDamping = 3.0f;
        stanceFactor = 0.0f;
    }

    public static final int getSize() {
        return 12;
    }

    /**
     * Scales about (0, pivotY), then tilts about the same point, then translates by the offset;
     * because these are post-concatenated, the offset moves the already scaled and tilted figure
     * and is not itself scaled.
     */
    private void updateTransform() {
        transform.setScale(zoom, zoom, 0f, pivotY);
        if (tiltAngle != 0f) {
            transform.postRotate(tiltAngle, 0f, pivotY);
        }
        transform.postTranslate(offsetX, offsetY);
    }

    /**
     * Each call moves the head offset a fifth of the way to its target and snaps it there once
     * closer than density; from 0 toward 10 with density 2 the gap goes 8, 6.4, 5.12 and so on,
     * snapping on the eighth call. dt is passed unchanged to the eye pair's blink clock.
     */
    public void update(double dt) {
        eyePair.tick(dt);
        if (currentX != targetX) {
            currentX += (targetX - currentX) / 5.0f;
            if (Math.abs(currentX - targetX) < density) {
                currentX = targetX;
            }
        }
        if (currentY != targetY) {
            currentY += (targetY - currentY) / 5.0f;
            if (Math.abs(currentY - targetY) < density) {
                currentY = targetY;
            }
        }
        // While swaying, the angle eases by 1/swayDamping of the gap and the target keeps changing
        // sign, so the figure rocks back and forth until stopSway.
        if (swaying) {
            swayAngle += (swayTarget - swayAngle) / swayDamping;
            if (Math.abs(swayTarget - swayAngle) < swayThreshold) {
                swayTarget *= -1f;
            }
        }

    }
    public void setZoom(float z) {
        zoom = z;
        // baseY depends on zoom and must be redone here; moveTo uses it to bring a gaze y to the
        // eyes' level.
        baseY = -eyePair.getOriginY() * zoom;
        updateTransform();
    }

    public void setAnchor(float x, float y) {
        offsetX = anchorX = x;
        offsetY = anchorY = y;
        updateTransform();
    }

    /**
     * Body and feet stay put; the head shifts by 0.4 of the current offset and the eyes, nose,
     * mask and glasses by a further 0.6, 1.0 in all, so the face moves more than the head. The
     * sway rotation turns about the figure's (0,0), where the feet bottom sits.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(transform);
        if (swaying) {
            canvas.rotate(swayAngle);
        }
        bodySprite.drawTransformed(canvas);
        feetSprite.drawTransformed(canvas);
        canvas.translate(currentX * 0.4f, currentY * 0.4f);
        headSprite.drawTransformed(canvas);
        canvas.translate(currentX * 0.6f, currentY * 0.6f);
        eyePair.drawEyes(canvas);
        noseSprite.drawTransformed(canvas);
        if (eyePair.hasMask) eyePair.drawMask(canvas);
        if (eyePair.hasGlasses) eyePair.drawGlasses(canvas);
        canvas.restore();
    }

    public void setBody(BodyColorSlot slot) {
        if (slot != null && sprites != null) {
            bodySprite.setBitmap(sprites.loadPetBitmap("body", slot.getItem().getColorIndex()));
            // Centered on x with its bottom getMagic() * density above the origin, since negative
            // y is up on an Android canvas.
            bodySprite.snapTo(-bodySprite.halfWidth, -sprites.getMagic() * density - bodySprite.height);
        }
    }

    public void setFeet(FeetColorSlot slot) {
        if (slot != null && sprites != null) {
            feetSprite.setBitmap(sprites.loadPetBitmap("feet", slot.getItem().getColorIndex()));
            // Feet are centered with their bottom on the origin, which makes (0,0) the point the
            // figure stands on.
            feetSprite.snapTo(-feetSprite.halfWidth, -feetSprite.height);
        }
    }

    /**
     * Order matters: the Pet is stored before the part setters, which check for it; setHead runs
     * before headTop is read from the head sprite and before the eyeshadow, so that having no
     * eyeshadow copies the new head color; the eye origin and baseY follow once getRange is known.
     */
    public void applyAppearance(PetData data) {
        if (data != null) {
            sprites = data.getPet();
            setBody(data.getStatsTab().selected);
            setHead(data.getFeedTab().selected);
            setNose(data.getPlayTab().selected);
            setFeet(data.getSleepTab().selected);
            eyePair.setOrigin(0, -sprites.getRange() * density);
            baseY = -eyePair.getOriginY() * zoom;
            eyePair.setIrisColor(data.getShopTab().selected);
            eyePair.setEyelash(data.getHealthTab().selectedItem);
            eyePair.setEyeliner(data.getGearTab().selectedItem);
            eyePair.setEyeshadow(data.getTrainTab().selected);
            eyePair.setEyeglasses(data.getGroomTab().state);
            eyePair.setMask(data.getCareTab().selectedMask);
            faceWidth = Math.max(bodySprite.width, headSprite.width);
            headTop = -headSprite.y - sprites.getAgility() * density;
            // pivotY is (headTop / 2) * (stanceFactor - 1): with headTop 100, stance 0 gives -50
            // and stance 1 gives 0.
            pivotY = (headTop / 2) * (-1f + stanceFactor);
            updateTransform();
        }
    }

    public void setHead(HeadColorNode slot) {
        if (slot != null && sprites != null) {
            headSprite.setBitmap(sprites.loadPetBitmap("head", slot.getColorItem().getColorId()));
            headSprite.snapTo(-headSprite.halfWidth, -sprites.getLuck() * density - headSprite.height);

            // Also sets the eye pair's base color, which recolors the lid paints of both eyes,
            // because both eyes share them.
            eyePair.setColor(slot.getColorItem().getArgbColor());
        }
    }

    public void setNose(NoseColorHolder slot) {
        if (slot != null && sprites != null) {
            noseSprite.setBitmap(sprites.loadPetBitmap("nose", slot.getNoseColor().getColorId()));
            noseSprite.snapTo(-noseSprite.halfWidth, -sprites.getRarity() * density - noseSprite.height);
        }
    }

    /**
     * Writes the level of each selected part under a short key; eyelash, eyeliner, eyeshadow,
     * glasses and mask are written only when one is selected. Any exception thrown while filling
     * ends the writing, and the object filled so far is returned.
     */
    public static final JSONObject toJson(PetData source) {
        JSONObject object = new JSONObject();
        try {
            object.put("knd", source.getLevel());
            object.put("bCo", source.getStatsTab().selected.getLevel());
            object.put("hCo", source.getFeedTab().selected.getLevel());
            object.put("nCo", source.getPlayTab().selected.getLevel());
            object.put("fCo", source.getSleepTab().selected.getLevel());
            object.put("eCo", source.getShopTab().selected.getLevel());
            EyelashItemRef hatRef = source.getHealthTab().selectedItem;
            if (hatRef != null) object.put("ela", hatRef.getLevel());
            EyelinerItemRef standRef = source.getGearTab().selectedItem;
            if (standRef != null) object.put("eli", standRef.getLevel());
            EyeshadowSlot shadowRef = source.getTrainTab().selected;
            if (shadowRef != null) object.put("esh", shadowRef.getLevel());
            EyeglassesState eyeRef = source.getGroomTab().state;
            if (eyeRef != null) object.put("egl", eyeRef.getLevel());
            MaskSlot maskRef = source.getCareTab().selectedMask;
            if (maskRef != null) object.put("msk", maskRef.getLevel());
        } catch (Exception e) {

        }
        return object;
    }

    /**
     * optInt turns a missing key into 0, which is then looked up like any other level. The four
     * color parts and the iris color are always applied; an optional part is applied only when its
     * catalog lookup returns an item, otherwise the one already equipped stays. The part setters
     * need the Pet from applyAppearance.
     */
    public void load(JSONObject source) {
        setBody(new BodyColorSlot(new BodyColorAdapter().findFirst(source.optInt("bCo")), null));
        setHead(new HeadColorNode(new HeadColorMenu().findFirst(source.optInt("hCo")), null));
        setNose(new NoseColorHolder(new NoseColorCollection().findFirst(source.optInt("nCo")), null));
        setFeet(new FeetColorSlot(new FeetColorAdapter().findFirst(source.optInt("fCo")), null));
        eyePair.setIrisColor(new EyeColorEntry(new EyeColorsSource().findFirst(source.optInt("eCo")), null));
        EyelashItem hat = (EyelashItem) (new EyelashCatalog().findFirst(source.optInt("ela")));
        if (hat != null) eyePair.setEyelash(new EyelashItemRef(hat, null));
        EyelinerItem stand = (EyelinerItem) (new EyelinerCatalog().findFirst(source.optInt("eli")));
        if (stand != null) eyePair.setEyeliner(new EyelinerItemRef(stand, null));
        EyeshadowItem shadow = (EyeshadowItem) (new EyeshadowCatalog().findFirst(source.optInt("esh")));
        if (shadow != null) eyePair.setEyeshadow(new EyeshadowSlot(shadow, null));
        Glasses eye = (Glasses) (new EyeglassesCatalog().findFirst(source.optInt("egl")));
        if (eye != null) eyePair.setEyeglasses(new EyeglassesState(eye, null));
        MaskVariant mask = (MaskVariant) (new MaskSet().findFirst(source.optInt("msk")));
        if (mask != null) eyePair.setMask(new MaskSlot(mask, null));
    }

    public void startSway(boolean left) {
        // left gives +swayRange and right gives -swayRange; the current angle is kept, so a
        // restart continues from where the last sway stopped.
        swayTarget = swayRange * (left ? 1 : -1);
        swaying = true;
    }

    /**
     * Each call moves offsetX by bounceSpeed, while anchorX keeps the original position.
     */
    public void bounce() {
        if (bounceSpeed != 0) {
            offsetX += bounceSpeed;
            updateTransform();
        }
    }

    public void setStance(float amount) {
        stanceFactor = amount;
        // Uses the headTop from the last applyAppearance.
        pivotY = (headTop / 2) * (-1f + stanceFactor);
        updateTransform();
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
        updateTransform();
    }

    /**
     * Skips easing: the head offset jumps to its target and the pupils jump to theirs.
     */
    public void commitPosition() {
        currentX = targetX;
        currentY = targetY;
        eyePair.snapEyes();
    }

    public void setLowerAnchor(float bbCenterX, float bbBottomY) {
        offsetX = anchorX = bbCenterX;
        float headCenterY = headTop / 2.0f;
        // The origin goes headTop / 2 further down than the given bottom: with bbBottomY 400 and
        // headTop 100, offsetY is 450.
        offsetY = anchorY = headCenterY + bbBottomY;
        updateTransform();
    }

    public void stopSway() {
        swaying = false;
    }

    // Points the eyes at the given point and shifts the head towards it; zero means no target.
    public void moveTo(float x, float y) {
        float gazeX = x == 0 ? 0 : x - offsetX;
        float gazeY = y == 0 ? 0 : (y - offsetY + baseY);
        eyePair.updateGaze(gazeX, gazeY);
        // The head target is a tenth of the gaze, clamped to ±maxOffset: with maxOffset 12, a gaze
        // x of 200 gives 20, which is clamped to 12.
        targetX = (float)Math.max(-maxOffset, Math.min(gazeX * 0.1, maxOffset));
        targetY = (float)Math.max(-maxOffset, Math.min(gazeY * 0.1, maxOffset));
    }
}
