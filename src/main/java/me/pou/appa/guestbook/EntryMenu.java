/*
 * Scrollable menu with one PageButton for each message template, all aimed at the character the
 * entry is addressed to. Each button's label comes from Slot.buildMessage for its index, and
 * tapping one posts that message. The menu's parent is the list it was opened from, and
 * PageButtonCallback returns there.
 */
package me.pou.appa.guestbook;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.server.UserSummary;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class EntryMenu extends ScrollList {
    private UserSummary character;
    public EntryMenu(App app, PetState state, AppView view, Control parent, UserSummary character) {
        super(app, state, view, parent, true, App.getString2(R.string.gbk2));
        this.character = character;
    }
    
    @Override
    protected ArrayList createItems() {
        // A raw list, as the ScrollList override returns. Each index from 1 to 18 appears exactly
        // once, so every posted message later passes Slot.hasValidIndex.
        ArrayList items = new ArrayList();
        
        // Message indices, in display order
        items.add(new PageButton(this, 1, this.character));
        items.add(new PageButton(this, 2, this.character));
        items.add(new PageButton(this, 3, this.character));
        items.add(new PageButton(this, 4, this.character));
        items.add(new PageButton(this, 5, this.character));
        items.add(new PageButton(this, 18, this.character));
        items.add(new PageButton(this, 17, this.character));
        
        // Indices 6 to 16 follow in plain ascending order.
        items.add(new PageButton(this, 6, this.character));
        items.add(new PageButton(this, 7, this.character));
        items.add(new PageButton(this, 8, this.character));
        items.add(new PageButton(this, 9, this.character));
        items.add(new PageButton(this, 10, this.character));
        items.add(new PageButton(this, 11, this.character));
        items.add(new PageButton(this, 12, this.character));
        items.add(new PageButton(this, 13, this.character));
        items.add(new PageButton(this, 14, this.character));
        items.add(new PageButton(this, 15, this.character));
        items.add(new PageButton(this, 16, this.character));

        return items;
    }
}
