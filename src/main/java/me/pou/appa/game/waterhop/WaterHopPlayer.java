/*
 * Per-player water hop state layered on GamePlayer: levels, speed, jump and sink flags, a sprite
 * counter and a hop state. getValue runs the base behaviour first and then resets the per-round
 * fields.
 */
package me.pou.appa.game.waterhop;

import org.json.JSONObject;

import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.util.Counter;

public class WaterHopPlayer extends GamePlayer {

    public float displayedLevel;
    public float targetLevel;
    public float speed;
    public boolean jumping;
    public boolean sunk;
    public Counter sprite;
    public HopState state;
    public boolean inputEnabled;

    public WaterHopPlayer(int playerId, String petKey, JSONObject params,
                          boolean ready) {
        super(playerId, petKey, params, ready);
    }

    @Override
    public void getValue() {
        super.getValue();
        // The avatar goes back to 0.3 scale, with jumping, sinking and hop state cleared.
        view.setScale(0.3f);

        // A fresh Counter replaces any earlier one instead of being reset.
        sprite = new Counter();
        sunk = false;
        jumping = false;
        state = null;
    }
}
