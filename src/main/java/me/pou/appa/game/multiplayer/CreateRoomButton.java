/*
 * Menu button that hosts a new multiplayer room. A click gives the game a fresh random name, makes
 * this device's player and opens a LobbyScreen with an empty list of other players.
 */
package me.pou.appa.game.multiplayer;

import java.util.ArrayList;

import me.pou.appa.R;
import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.login.LoginSession;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.ui.view.TextBlock;

/**
 * Button that opens a new multiplayer room
 */
public class CreateRoomButton extends TextBlock {
    /**
     * The multiplayer game options
     */
    private MultiplayerGame game;

    public CreateRoomButton(ScrollList parent, MultiplayerGame go) {
        super(parent, 440, 100, parent.app.getString(R.string.create_room), true);
        game = go;
    }

    @Override
    public void onClick(float areaX, float areaY) {
        // The player is requested with index 0 and true as its last argument, so it becomes the
        // active player; LobbyScreen takes that flag to mean this device hosts the room.
        app.soundManager.play(Sounds.click);
        // Create a new unique name for the game room
        game.generateName();
        // Create the player on this device
        GamePlayer sceneItem = (GamePlayer) game.request(0, LoginSession.getNickname(), game.buildParams(), true);
        // Show the room lobby
        view.setScreen(new LobbyScreen(app, state, view, list, game, sceneItem, new ArrayList()));
    }
}
