package me.pou.appa.game.freefall;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.util.graphics.Sprite;

/**
 * A sprite flagged once the player has bounced on it. Respawning clears the flag.
 */
public class Cloud extends Sprite {

    public boolean bounced;

    /**
     * Side a bounced cloud drifts to: 1 right, -1 left. Set at each respawn.
     */
    public int direction;

    public Cloud(Bitmap image) {
        super(image);
    }

    /**
     * One step of a bounced cloud: it is thrown by its velocity, which dies down, drifts to its
     * side and fades out by 15 alpha a step.
     */
    public void decrement() {
        y += velocityY;
        velocityY *= 0.9f;
        x += direction * 2 * App.scale;
        setAlpha(Math.max(0, alpha - 15));
    }
}
