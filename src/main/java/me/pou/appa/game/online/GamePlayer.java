/*
 * Base for multiplayer participants, adding a ready flag, a rating, a connected flag and three
 * counters to PageItem.
 */
package me.pou.appa.game.online;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.util.Counter;

import org.json.JSONObject;

public abstract class GamePlayer extends PageItem {
    public boolean ready;
    public boolean connected;
    public double rating;
    public Counter pieces = new Counter();
    public Counter hand = new Counter();
    public Counter stats = new Counter();

    public GamePlayer(int index, String label, JSONObject data, boolean active) {
        super(index, label, data, active);
    }

    @Override
    public void getValue() {
        // Clears ready, pieces and hand between matches; stats is kept, and createItems and the
        // join messages read it.
        ready = false;
        pieces.setValue(0);
        hand.setValue(0);
    }
}
