package me.pou.appa.game.hilldrive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.appa.util.graphics.Sprite;

import org.a.d.a_2;
import org.a.d.m;

public class HillDriveRope extends Sprite {
    public a_2 body;
    public Path path;
    public Path outlinePath;
    public Paint paint2;
    public int attachedIndex;

    public HillDriveRope(Bitmap bitmap) {
        super(bitmap);
    }

    /**
     * The previous body is destroyed before the new one is taken over, so the rope owns at most
     * one body at a time.
     */
    public void attach(a_2 secondaryPlayer, m world) {
        if (this.body != null) {
            world.a(this.body);
        }
        this.body = secondaryPlayer;
    }

    /**
     * Clears the reference without destroying the body; the world still holds it.
     */
    public void detach(m world) {
        this.attachedIndex = -1;
        this.body = null;
    }

    @Override
    public void drawTransformed(Canvas canvas) {
        // Nothing is drawn while the rope is detached.
        if (this.body != null) {
            canvas.save();
            canvas.translate(this.x, 0.0F);
            canvas.drawPath(this.path, this.paint2);
            canvas.restore();
        }
    }
}
