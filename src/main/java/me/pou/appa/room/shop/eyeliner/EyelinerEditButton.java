/*
 * Last tile of the eyeliner panel: a tap plays a click and opens the eyeliner list screen, passing
 * it a newly built eyeliner state.
 */
package me.pou.appa.room.shop.eyeliner;

import me.pou.appa.character.Avatar;
import me.pou.appa.eyeliner.EyelinerListScreen;
import me.pou.appa.eyeliner.EyelinerState;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class EyelinerEditButton extends MoreItemButton {
    private Avatar wardrobe;
    public EyelinerEditButton(ScrollList parent, Avatar wardrobe) {
        super(parent, 215, 170);
        this.wardrobe = wardrobe;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        // The state is rebuilt on every tap from the shared closet and the avatar's current eyes.
        EyelinerState state1 = new EyelinerState(state.closet, wardrobe.eyes, true,wardrobe);
        view.setScreen(new EyelinerListScreen(app, state, view, list, false, state1));
    }
}
