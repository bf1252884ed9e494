/*
 * Menu button that plays a click and shows the Pou vs Pou instructions dialog.
 */
package me.pou.appa.game.multiplayer;

import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.ui.view.TextBlock;

public class PouVsPouInfoButton extends TextBlock {
    public PouVsPouInfoButton(ScrollList parent) {
        super(parent, 440, 100, parent.app.getString(R.string.how_to_play), true);
    }

    @Override
    public void onClick(float areaX, float areaY) {
        app.soundManager.play(Sounds.click);
        app.showDialog("Pou vs Pou", app.getString(R.string.pvp_info));
    }
}
