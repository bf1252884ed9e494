/*
 * Receives the first batch of guestbook entries and replaces the screen with a PageBrowser built
 * from the originating button's state. totalPages becomes the browser's remaining count.
 */
package me.pou.appa.guestbook;

import java.util.ArrayList;

class GuestbookCallback implements ListCallback {
    final GuestbookButton button;
    
    GuestbookCallback(GuestbookButton button) {
        this.button = button;
    }
    
    @Override
    public void onLoaded(ArrayList entries, int totalPages) {
        this.button.view.setScreen(new PageBrowser(this.button.app, this.button.state, this.button.view, this.button.list, this.button.character, entries, totalPages, this.button.handler));
    }
}
