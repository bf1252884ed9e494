/*
 * Entry menu for Pou vs Pou, listing, in this order, room creation, the Wi-Fi item and the
 * how-to-play button, all sharing one MultiplayerGame.
 */
package me.pou.appa.game.multiplayer;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.game.multiplayer.lobby.WifiItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class PouVsPouScreen extends ScrollList {
    private MultiplayerGame game;

    public PouVsPouScreen(App app, PetState pouState, AppView view, Control parent, MultiplayerGame go) {
        super(app, pouState, view, parent, true, "Pou vs Pou");
        game = go;
    }

    @Override
    protected ArrayList createItems() {
        // The list shows items in the order they are added.
        ArrayList items = new ArrayList();

        // Create a new multiplayer room
        items.add(new CreateRoomButton(this, game));

        items.add(new WifiItem(this, game));

        // Show information about playing Pou vs Pou
        items.add(new PouVsPouInfoButton(this));
        return items;
    }
}
