package me.pou.appa.game.freefall;

import android.graphics.Bitmap;

import me.pou.appa.util.graphics.Sprite;

/**
 * A sprite flagged once the player has bounced on it. Respawning clears the flag.
 */
public class Cloud extends Sprite {

    public boolean bounced;

    public Cloud(Bitmap image) {
        super(image);
    }
}
