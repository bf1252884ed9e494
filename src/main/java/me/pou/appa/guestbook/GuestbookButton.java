/*
 * Card that opens a character's guestbook. A tap plays the click sound and asks the session for
 * the first batch of entries, and GuestbookCallback opens the browser once they arrive.
 */
package me.pou.appa.guestbook;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.server.UserCallback;
import me.pou.appa.server.UserSummary;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class GuestbookButton extends ImageTextCard {
    UserSummary character;
    UserCallback handler;
    
    public GuestbookButton(ScrollList list, UserSummary character, UserCallback handler) {
        super(list, 440, 100, App.getString2(R.string.gbk4), AppUtils.loadImage("icons/guestbook.png"), true);
        this.character = character;
        this.handler = handler;
    }
    
    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.click);
        // Passes 0 as the start value. The button itself goes to the callback so it can reach its
        // handler, view and list.
        this.app.session.loadPages(this.character, 0, new GuestbookCallback(this));
    }
}
