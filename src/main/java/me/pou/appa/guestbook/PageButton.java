/*
 * Button for one message template. When tapped, it asks the session to post that message to the
 * target through loadUserMedia, and PageButtonCallback handles the result.
 */
package me.pou.appa.guestbook;

import me.pou.appa.server.UserSummary;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.ui.view.TextBlock;

public class PageButton extends TextBlock {
    int page;
    UserSummary entry;
    // Shared across all buttons so only one entry is posted per menu
    private static boolean busy;
    
    public PageButton(ScrollList list, int index, UserSummary target) {
        super(list, 440, 100, Slot.buildMessage(index, target, list.app), true);
        this.page = index;
        this.entry = target;
        // Building any button clears the shared flag, so a freshly built menu accepts a tap again.
        busy = false;
    }

    @Override
    public void onClick(float x, float y) {
        if (!busy) {
            busy = true;
            this.app.soundManager.play(Sounds.click);
            this.app.session.loadUserMedia(this.entry, this.page, new PageButtonCallback(this));
        }
    }
}
