package me.pou.appa.hat;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

// Draws the final rendered hat icon by stacking the base ball and overlay layers in order.
class HatLayerDrawer implements CanvasListener {

    final HatStyle hat;

    /**
     * Receives the category id from HatStyle.getIcon.
     */
    private final int hatId;
    private final Bitmap base;
    /**
     * Receives the hat's packed counter, which getLevel unpacks for layers 2 and 3.
     */
    private final int level;
    private final int layers;
    /**
     * Receives the first layer's color.
     */
    private final int rarity;
    private final boolean preview;

    HatLayerDrawer(HatStyle hat, Bitmap base, int hatId, int level, boolean preview, int layers,
            int rarity) {
        this.hat = hat;
        this.base = base;
        this.hatId = hatId;
        this.level = level;
        this.preview = preview;
        this.layers = layers;
        this.rarity = rarity;
    }

    @Override
    public void draw(Canvas canvas) {
        // The base is drawn first so that later layers cover it.
        Sprite sprite = new Sprite(base);
        sprite.drawTransformed(canvas);

        // Draw the second layer using its packed color value.
        sprite = new Sprite(hat.loadImage(hatId, 2, hat.getLevel(level, 2), preview));
        sprite.drawTransformed(canvas);

        // Draw the third layer; category 803 reuses the first layer's color.
        if (layers > 2)
            sprite = new Sprite(hat.loadImage(hatId, 3, hat.getLevel(level, 3), preview));
        else if (hatId == 803)
            sprite = new Sprite(hat.loadImage(hatId, 3, rarity, preview));
        else
            return;

        sprite.drawTransformed(canvas);
    }
}
