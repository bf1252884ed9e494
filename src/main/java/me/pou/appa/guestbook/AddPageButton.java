/*
 * Card for a guestbook page browser that, when tapped, plays a click and opens an EntryMenu for
 * the given character. It passes its own list along so the menu can return to it.
 */
package me.pou.appa.guestbook;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.server.UserSummary;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class AddPageButton extends ImageTextCard {
    private UserSummary character;
    
    public AddPageButton(ScrollList list, UserSummary character) {
        super(list, 440, 100, App.getString2(R.string.gbk3), AppUtils.loadImage("dialog/plus.png"), true);
        this.character = character;
    }
    
    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.click);
        // The current list becomes the menu's parent, and PageButtonCallback later checks that
        // parent.
        this.view.setScreen(new EntryMenu(this.app, this.state, this.view, this.list, this.character));
    }
}
