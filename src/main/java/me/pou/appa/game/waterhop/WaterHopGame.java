/*
 * Multiplayer definition for water hop. It names the game with a fixed identifier string, caps a
 * room's size, builds a WaterHopPlayer for each participant and serializes the scene as its
 * parameters.
 */
package me.pou.appa.game.waterhop;

import org.json.JSONObject;

import me.pou.appa.App;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.games.Plot;

public class WaterHopGame extends MultiplayerGame {
    public WaterHopGame(App app, PetState state, Plot plot) {
        super(app, state, plot);
    }

    @Override
    public String getName() {
        return "5f0c3a52-8d1e-4b7a-9c46-2e7d1b9a6f03";
    }

    @Override
    public int getMaxPlayers() {
        // A room holds up to four players.
        return 4;
    }

    @Override
    public PageItem request(int key, String type, JSONObject params,
                            boolean host) {
        // key becomes the player id, type the pet key, and the host flag is passed as the ready
        // flag.
        return new WaterHopPlayer(key, type, params, host);
    }

    @Override
    public JSONObject buildParams() {
        return PageItem.toJson(scene);
    }
}
