/*
 * Draws a floating base sprite with an optional image above it: the constructor scales the base
 * and places both images relative to it, and each draw paints the base, then at most one image
 * chosen by the hasCoin and hasClock flags that callers set. The lane, index, kind and mark fields
 * are not read in this class.
 */
package me.pou.appa.game.waterhop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.util.graphics.Sprite;

/**
 * Base sprite at 70% scale with two images floating above it, of which at most one is drawn.
 */
public class Floater extends Sprite {

    public boolean hasCoin;
    public Sprite firstImage;
    public boolean hasClock;
    public Sprite secondImage;

    public int lane;
    public int index;
    public int kind;
    public int coinMark;
    public int clockMark;

    public Floater(me.pou.appa.store.playground.floaters.Floater floater, Bitmap baseBmp, Bitmap firstBmp, Bitmap secondBmp) {
        super(baseBmp);
        enableFiltering();
        setScale(0.7f, 0.7f);
        // Both images sit centred over the base with their bottom edge 5 scaled pixels above its
        // top.
        float imgOffset = -5 * App.scale;

        firstImage = new Sprite(firstBmp);
        // The x offset centres the image over the base: a base halfWidth of 40 and an image
        // halfWidth of 12 give 40 - 12 = 28.
        firstImage.snapTo(halfWidth - firstImage.halfWidth,
                imgOffset - firstImage.height);

        secondImage = new Sprite(secondBmp);
        secondImage.snapTo(halfWidth - secondImage.halfWidth,
                imgOffset - secondImage.height);
    }

    @Override
    public void drawTransformed(Canvas canvas) {
        super.drawTransformed(canvas);
        // The first image wins when both flags are set.
        if (hasCoin) {
            canvas.save();
            // Child positions are relative to this sprite, so the canvas is shifted by its origin
            // first.
            canvas.translate(x, y);
            firstImage.drawTransformed(canvas);
            // restore undoes the translation so later drawing on the shared canvas is not shifted.
            canvas.restore();
        } else if (hasClock) {
            canvas.save();
            canvas.translate(x, y);
            secondImage.drawTransformed(canvas);
            canvas.restore();
        }
    }
}
