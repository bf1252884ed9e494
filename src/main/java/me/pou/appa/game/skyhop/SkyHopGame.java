/*
 * Multiplayer game definition: it reports a fixed identifier string from getName and creates a
 * SkyHopObstacle for each player. It caps a room at four players and supplies the scene,
 * serialized with PageItem.toJson, as its parameters.
 */
package me.pou.appa.game.skyhop;

import me.pou.appa.App;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.games.Plot;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.progress.PetState;

import org.json.JSONObject;

public class SkyHopGame extends MultiplayerGame {
    public SkyHopGame(App activity, PetState petState, Plot plot) {
        super(activity, petState, plot);
    }

    @Override
    public String getName() {
        return "9b7d41e6-3c2a-4f58-a1d0-6e8c52f4b917";
    }

    @Override
    public PageItem request(int userId, String userName, JSONObject options, boolean connected) {
        return new SkyHopObstacle(userId, userName, options, connected);
    }

    @Override
    public int getMaxPlayers() {
        // A room holds up to four players.
        return 4;
    }

    @Override
    public JSONObject buildParams() {
        return PageItem.toJson(scene);
    }
}
