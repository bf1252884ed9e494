/*
 * Finishes a Bluetooth join once the host's room is ready: clears loading, stores the room name on
 * the game, appends the local player, and opens a LobbyScreen with the connected device as host.
 */
package me.pou.appa.game.multiplayer.lobby;

import java.util.ArrayList;

import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.game.online.RoomReadyListener;
import me.pou.appa.game.multiplayer.LobbyScreen;
import me.pou.appa.login.LoginSession;
import me.pou.appa.login.player.PageItem;

class BluetoothPairedHandler implements RoomReadyListener {

    final BluetoothSelectHandler parent;

    private final PageItem device;

    BluetoothPairedHandler(BluetoothSelectHandler parent, PageItem device) {
        this.parent = parent;
        this.device = device;
    }

    @Override
    public void onRoomReady(String name, ArrayList players) {
        parent.parent.item.app.setLoading(false);
        parent.parent.item.owner.gameName = name;
        // The local player is built from the login session's id and nickname, the game's own
        // params and the true flag, and goes at the end of the host's list.
        players.add((GamePlayer) parent.parent.item.owner.request(LoginSession.playerId, LoginSession.getNickname(), parent.parent.item.owner.buildParams(), true));
        // The device handed to joinRoom is cast to GamePlayer to serve as the lobby's host.
        parent.parent.item.view.setScreen(new LobbyScreen(parent.parent.item.app, parent.parent.item.state, parent.parent.item.view, parent.parent.item.list,
                parent.parent.item.owner, (GamePlayer) device, players));
    }
}
