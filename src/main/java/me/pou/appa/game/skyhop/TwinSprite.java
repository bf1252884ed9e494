/*
 * A sprite built without its own bitmap that carries two child sprites, drawn in its own
 * translated space. Showing a child snaps it horizontally centred over this sprite, with its
 * bottom 5·App.scale above the origin. drawTransformed draws itself and then at most one child:
 * the top one wins when both are visible.
 */
package me.pou.appa.game.skyhop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.util.graphics.Sprite;

public class TwinSprite extends Sprite {
    public Sprite topSprite;
    public boolean topVisible;
    public Sprite bottomSprite;
    public boolean bottomVisible;

    public int spriteWidth;
    public int spriteHeight;
    public int frameIndex;
    public int frameCount;
    public int owner;

    public TwinSprite(Bitmap top, Bitmap bottom) {
        super(null);
        topSprite = new Sprite(top);
        bottomSprite = new Sprite(bottom);
    }

    public void setTopVisible(boolean visible) {
        topVisible = visible;
        if (visible) {
            // Example: halfWidth 50, a child 40 wide and 30 tall and App.scale 2 place it at (30,
            // −40); hiding it leaves its position unchanged.
            topSprite.snapTo(halfWidth - topSprite.halfWidth, -5 * App.scale - topSprite.height);
        }
    }

    public void setBottomVisible(boolean visible) {
        bottomVisible = visible;
        if (visible) {
            bottomSprite.snapTo(halfWidth - bottomSprite.halfWidth, -5 * App.scale - bottomSprite.height);
        }
    }

    @Override
    public void drawTransformed(Canvas canvas) {
        super.drawTransformed(canvas);
        if (topVisible) {
            canvas.save();
            // The child's position is relative to this sprite, so the canvas is moved to (x, y)
            // and restored afterwards.
            canvas.translate(x, y);
            topSprite.drawTransformed(canvas);
            canvas.restore();
        } else if (bottomVisible) {
            canvas.save();
            canvas.translate(x, y);
            bottomSprite.drawTransformed(canvas);
            canvas.restore();
        }
    }
}
