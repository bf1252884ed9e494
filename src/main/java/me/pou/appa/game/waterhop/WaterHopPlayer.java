package me.pou.appa.game.waterhop;

import org.json.JSONObject;

import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.util.Counter;

/**
 * Per-player hop state; getValue resets it for a new round.
 */
public class WaterHopPlayer extends GamePlayer {

    public float posX;
    public float posY;
    public float speed;
    public boolean landed;
    public boolean fallen;
    public Counter sprite;
    public HopState state;
    public boolean hopping;

    public WaterHopPlayer(int playerId, String petKey, JSONObject params,
                          boolean ready) {
        super(playerId, petKey, params, ready);
    }

    @Override
    public void getValue() {
        super.getValue();
        // Progress restarts at 0.3, with landing, falling and hop state cleared.
        progress.setValue(0.3f);

        sprite = new Counter();
        fallen = false;
        landed = false;
        state = null;
    }
}
