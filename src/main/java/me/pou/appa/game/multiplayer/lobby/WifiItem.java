/*
 * Menu entry that opens the join screen: a click plays a sound and replaces the current screen
 * with a new JoinScreen for the same game, reusing this card's app, state, view and list.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.R;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.ui.view.TextBlock;

public class WifiItem extends TextBlock {

    private MultiplayerGame game;

    public WifiItem(ScrollList list, MultiplayerGame game) {
        super(list, 440, 100, list.app.getString(R.string.menu_join), true);

        this.game = game;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        view.setScreen(new JoinScreen(app, state, view, list, game));
    }
}
