/*
 * Base settings for a multiplayer room. It holds the rules from its Plot, the room name and
 * password, and limits that subclasses can override.
 */
package me.pou.appa.game.online;

import me.pou.appa.App;
import me.pou.appa.games.GameType;
import me.pou.appa.games.Plot;
import me.pou.appa.login.LoginTask;
import me.pou.appa.progress.PetState;

public abstract class MultiplayerGame extends LoginTask {
    /**
     * The rules for this multiplayer match
     */
    public GameType rules;
    /**
     * The name of this multiplayer room
     */
    public String gameName;
    /**
     * The password that needs to be
     * entered to join this multiplayer room
     */
    public String password;
    public Plot settings;

    public MultiplayerGame(App app, PetState pouState, Plot plot) {
        super(app, pouState);
        settings = plot;
        // rules is read once here; a later change to settings' type doesn't update it.
        rules = settings.getType();
    }

    /**
     * Defaults allow a two-player, one-per-team room that can always start.
     */
    public boolean canStart() {
        return true;
    }

    public int getMaxPlayers() {
        return 2;
    }

    public int getTeamSize() {
        return 1;
    }

    public int getMinPlayers() {
        return 2;
    }

    /**
     * Generates a random room name
     */
    public void generateName() {
        // Math.random() is in [0, 1), so the number is 1 to 999; for example 0.5 gives 1 + 499.5 =
        // 500.5, cast to 500.
        gameName = new StringBuilder(String.valueOf(rules.getName())).append(" ").append((int)(1.0 + Math.random() * 999.0)).toString();
    }
}
