/*
 * Holds per-player jump state; the constructor creates the velocity and gravity counters once.
 * After the superclass's own work, getValue resets the player. It scales the view to 0.27 and
 * derives jumpSpeed from the scaled height, with fallSpeed as its negative. It also zeroes gravity
 * and tilt, sets easing to 10 and clears active, state and sprite.
 */
package me.pou.appa.game.skyhop;

import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.Sprite;

import org.json.JSONObject;

public class SkyHopObstacle extends GamePlayer {
    public Counter velocity;
    public Counter gravity;
    public float jumpSpeed;
    public float fallSpeed;
    public boolean landed;
    public float baseY;
    public float targetY;
    public boolean active;
    public float level;

    public SkyHopState state;

    public Sprite sprite;
    public Counter leftTrail;
    public Counter rightTrail;

    public SkyHopObstacle(int userId, String userName, JSONObject options, boolean connected) {
        super(userId, userName, options, connected);

        velocity = new Counter();
        gravity = new Counter();
    }

    @Override
    public void getValue() {
        super.getValue();

        view.setScale(0.27f);
        // The rest height above a cloud comes from the avatar's height after scaling to 0.27.
        jumpSpeed = view.height;
        gravity.setValue(0);
        fallSpeed = -jumpSpeed;
        view.tilt = 0;
        view.easing = 10;

        active = false;
        state = null;

        // New counters are made on each reset, so trail counts from an earlier round are not
        // carried over.
        leftTrail = new Counter();
        rightTrail = new Counter();

        sprite = null;
    }
}
