/*
 * After a message is posted, adds it as a new row to the guestbook the menu was opened from, then
 * switches back to that screen.
 */
package me.pou.appa.guestbook;

import me.pou.appa.ui.listener.ActionListener;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

class PageButtonCallback implements ActionListener {
    final PageButton button;
    
    PageButtonCallback(PageButton button) {
        this.button = button;
    }
    
    @Override
    public void execute() {
        Control p = this.button.list.parent;
        if (p instanceof PageBrowser) {
            ScrollList parent = (ScrollList)p;
            ItemRow item = new ItemRow(parent, new Slot(0, this.button.page, this.button.app.session.user, this.button.entry), null);
            // Position 1 puts the row right after the add button, which is item 0 whenever this
            // menu could be reached.
            parent.insertItem(item, 1);
            this.button.view.setScreen(parent);
        }
    }
}
