/*
 * Finishes a wifi join once the host's room is ready: clears loading, stores the room name on the
 * game, appends the local player, and opens a LobbyScreen with the connected device as host.
 */
package me.pou.appa.game.multiplayer.lobby;

import java.util.ArrayList;

import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.game.online.RoomReadyListener;
import me.pou.appa.game.multiplayer.LobbyScreen;
import me.pou.appa.login.LoginSession;
import me.pou.appa.login.player.PageItem;

class WifiPairedHandler implements RoomReadyListener {

    final WifiConnectHandler parent;

    private final PageItem device;

    WifiPairedHandler(WifiConnectHandler parent, PageItem device) {
        this.parent = parent;
        this.device = device;
    }

    @Override
    public void onRoomReady(String name, ArrayList players) {
        parent.parent.app.setLoading(false);
        parent.parent.game.gameName = name;
        // The local player is built from the login session's id and nickname, the game's own
        // params and the true flag, and goes at the end of the host's list.
        players.add((GamePlayer) parent.parent.game.request(LoginSession.playerId, LoginSession.getNickname(), parent.parent.game.buildParams(), true));
        // The device handed to joinRoom is cast to GamePlayer to serve as host; the new lobby
        // reuses the card's app, state, view and list.
        parent.parent.view
                .setScreen(new LobbyScreen(parent.parent.app, parent.parent.state, parent.parent.view, parent.parent.list, parent.parent.game, (GamePlayer) device, players));
    }
}
