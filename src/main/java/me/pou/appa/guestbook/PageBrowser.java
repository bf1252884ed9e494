/*
 * Scrollable guestbook for one character, built from a first batch of Slot entries and extended in
 * place as more entries arrive. The loading flag and the remaining count are shared with
 * PageBrowserCallback. That callback appends rows, then updates or drops the load-more button, and
 * clears loading.
 */
package me.pou.appa.guestbook;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.server.UserCallback;
import me.pou.appa.server.UserSummary;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class PageBrowser extends ScrollList {
    boolean loading;
    int remaining;
    UserCallback handler;
    private UserSummary character;
    private ArrayList pages;

    public PageBrowser(App app, PetState state, AppView view, Control parent, UserSummary character, ArrayList entries, int remaining, UserCallback handler) {
        super(app, state, view, parent, true, App.getString2(R.string.gbk4));
        this.character = character;
        this.pages = entries;
        this.remaining = remaining;
        this.handler = handler;
    }
    
    @Override
    protected ArrayList createItems() {
        ArrayList items = new ArrayList();
        // The add button appears only when viewing someone else's guestbook with no handler set.
        if (!this.character.isCurrent && handler == null) items.add(new AddPageButton(this, this.character));
        for (Object o : this.pages) {
            Slot slot = (Slot)o;
            // Slots whose index falls outside 1 to 18 are skipped.
            if (slot.hasValidIndex()) items.add(new ItemRow(this, slot, this.handler));
        }
        if (this.remaining > 0) items.add(new LoadMoreButton(this));
        return items;
    }
    
    // Loads the next batch of entries unless a load is already running
    public void updateVisibleRange() {
        if (!this.loading) {
            this.loading = true;
            // remaining is passed in the position where GuestbookButton passed 0.
            this.app.session.loadPages(this.character, this.remaining, new PageBrowserCallback(this, this));
        }
    }
}
