/*
 * Updates the local player's latency estimate, kept in its zoom field, from the game time elapsed
 * since the time stored in its weight field.
 */
package me.pou.appa.game;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class LatencyHandler implements MessageListener {
    final GameView view;

    LatencyHandler(GameView view) {
        this.view = view;
    }

    @Override
    public void onMessage(PageItem item, JSONObject json) {
        // Half of the round trip, blended with the previous estimate
        float newLatency = 0.5f * ((float) (this.view.gameTime - this.view.localPlayer.weight));
        // Zero means no estimate yet, so the first sample is used as is; later ones weigh the new
        // value 0.9 and the old 0.1. Example: old 40, new 60 gives 54 + 4 = 58.
        if (this.view.localPlayer.zoom == 0.0f) {
            this.view.localPlayer.zoom = newLatency;
        } else {
            this.view.localPlayer.zoom = (newLatency * 0.9f) + (0.1f * this.view.localPlayer.zoom);
        }
    }
}
