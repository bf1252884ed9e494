/*
 * A sprite that holds an optional physics body and draws a caller-supplied path, shifted
 * horizontally, only while a body is held.
 */
package me.pou.appa.game.hilldrive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.appa.util.graphics.Sprite;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.World;

public class HillDriveRope extends Sprite {
    public Body body;
    public Path path;
    public Path outlinePath;
    public Paint paint2;
    public int attachedIndex;

    public HillDriveRope(Bitmap bitmap) {
        super(bitmap);
    }

    /**
     * attach destroys the body held before in the given world, whereas detach only forgets it and
     * sets attachedIndex to -1.
     */
    public void attach(Body secondaryPlayer, World world) {
        if (this.body != null) {
            world.destroyBody(this.body);
        }
        this.body = secondaryPlayer;
    }

    public void detach(World world) {
        this.attachedIndex = -1;
        this.body = null;
    }

    /**
     * Replaces the sprite drawing with path and paint2; save and restore keep the x shift from
     * affecting later drawing.
     */
    @Override
    public void drawTransformed(Canvas canvas) {
        if (this.body != null) {
            canvas.save();
            canvas.translate(this.x, 0.0F);
            canvas.drawPath(this.path, this.paint2);
            canvas.restore();
        }
    }
}
