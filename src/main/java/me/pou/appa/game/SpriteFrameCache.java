/*
 * Pre-renders the pet once per palette color as a body bitmap, with optional camera and ghost
 * variants and an eyes bitmap, along with the geometry BubbleSprite uses to place and clamp its
 * pupils. buildFrames draws one Avatar from the state returned by petState.copy() with a fixed
 * look, scaled so it is size wide, and scales Avatar's body measurements by that factor and
 * App.scale. The constructor builds once and installs a SpriteFrameCacheListener in PaletteColors
 * that rebuilds everything and then runs the caller's callback.
 */
package me.pou.appa.game;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.bodycolor.BodyColor;
import me.pou.appa.bodycolor.BodyColorSlot;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.ui.listener.ActionListener;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.progress.PetState;

public class SpriteFrameCache {
    public int[] frameIndices;
    public Bitmap[] frames;
    public Bitmap[] cameraFrames;
    public Bitmap[] ghostFrames;
    public Bitmap[] shadowFrames;
    public float centerX;
    public float centerY;
    public float offsetX;
    public float offsetY;
    public float shoulderOffset;
    public float handOffset;
    public float footOffset;
    public float minSize;
    public Sprite coinIcon;
    private App app;
    private PetState petState;
    public Counter counter;
    private float size;
    private boolean withCamera;
    private boolean withGhost;
    private boolean withCoin;
    private boolean smallCoin;

    public SpriteFrameCache(App app2, PetState state, int n, float size2, boolean camera, boolean ghost, boolean coin, boolean small, ActionListener onComplete) {
        this.app = app2;
        this.petState = state;
        this.counter = new Counter(n);
        this.size = size2;
        this.withCamera = camera;
        this.withGhost = ghost;
        this.withCoin = coin;
        this.smallCoin = small;
        buildFrames();
        PaletteColors.listener = new SpriteFrameCacheListener(this, onComplete);
    }

    /**
     * Each rebuild assigns new arrays: frames and shadowFrames always, and the camera and ghost
     * arrays only when those variants are enabled.
     */
    final void buildFrames() {
        this.frameIndices = PaletteColors.colorsFor(this.app.gameColors);
        PetState previewState = this.petState.copy();
        previewState.size = 1.0f;
        previewState.obesity = 0.0d;
        previewState.overallMood = 80.0d;
        previewState.sleeping = false;
        previewState.tired = false;
        previewState.sick = false;
        previewState.isDirty = false;
        previewState.lightOn = true;
        Avatar avatar = new Avatar(this.app, previewState);
        avatar.clearItems();
        // For example, size 120 with an avatar 300 wide gives a scale of 0.4, used for the render
        // and for every offset below.
        float scaleFactor = this.size / avatar.width;
        avatar.setScale(scaleFactor);
        int frameCount = this.counter.getValue();
        this.frames = new Bitmap[frameCount];
        if (this.withGhost) {
            this.ghostFrames = new Bitmap[frameCount];
        }
        if (this.withCamera) {
            this.cameraFrames = new Bitmap[frameCount];
        }
        this.shadowFrames = new Bitmap[frameCount];
        // Render the pet once per palette color.
        for (int i = 0; i < frameCount; i++) {
            // snapToTargets runs after each needle pose change and before rendering. Large swing
            // gives the body frame, shake gives the camera frame and small swing gives the ghost
            // frame, all for the same color.
            avatar.setBodyColor(new BodyColorSlot(new BodyColor(0, this.frameIndices[i]), null));
            avatar.needle.setLargeSwing();
            avatar.needle.snapToTargets();
            this.frames[i] = avatar.renderBitmapSmall();
            if (this.withCamera) {
                avatar.needle.startShake();
                avatar.needle.snapToTargets();
                this.cameraFrames[i] = avatar.renderBitmapSmall();
            }
            if (this.withGhost) {
                avatar.needle.setSmallSwing();
                avatar.needle.snapToTargets();
                this.ghostFrames[i] = avatar.renderBitmapSmall();
            }
            this.shadowFrames[i] = avatar.eyes.createBitmap(scaleFactor);
        }
        float halfWidth = avatar.width / 2.0f;
        float halfHeight = avatar.height / 2.0f;
        float uiScale = App.scale;
        this.centerX = halfWidth;
        // centerY sits above the bitmap's middle by the hip offset times the scale and App.scale.
        // handOffset and footOffset set BubbleSprite's pupil clamps the same way.
        this.centerY = halfHeight - ((Avatar.getHipOffset() * scaleFactor) * uiScale);
        this.handOffset = (Avatar.getHandOffset() * scaleFactor) * uiScale;
        this.footOffset = (Avatar.getFootOffset() * scaleFactor) * uiScale;
        // The first eyes bitmap sets the centring offsets, so buildFrames needs at least one
        // frame. Integer halving means a 31 px wide bitmap gives -15.
        Bitmap shadow = this.shadowFrames[0];
        this.offsetX = (float) (-(shadow.getWidth() / 2));
        this.offsetY = (float) (-(shadow.getHeight() / 2));
        this.minSize = Avatar.getMinSize() * scaleFactor * uiScale;
        this.shoulderOffset = (Avatar.getShoulderOffset() * scaleFactor) * uiScale;
        if (this.withCoin) {
            // smallCoin picks coin_xtiny.png and a drop of 15 units below centre; otherwise the
            // coin is coin_tiny.png with a drop of 20.
            this.coinIcon = new Sprite(AppUtils.loadImage("coin/coin_" + (this.smallCoin ? "x" : "") + "tiny.png")).enableFiltering();
            this.coinIcon.setPosition(halfWidth, halfHeight + (float) (this.smallCoin ? 15 : 20) * uiScale);
        }
    }
}
