/*
 * Appends a newly loaded batch to an open PageBrowser and updates its load-more state.
 */
package me.pou.appa.guestbook;

import java.util.ArrayList;

import me.pou.appa.ui.view.ScrollList;

class PageBrowserCallback implements ListCallback {
    final PageBrowser browser;
    private final ScrollList menu;
    
    PageBrowserCallback(PageBrowser browser, ScrollList menu) {
        this.browser = browser;
        this.menu = menu;
    }
    
    @Override
    public void onLoaded(ArrayList entries, int totalPages) {
        for (Object o : entries) {
            Slot slot = (Slot)o;
            // Inserting at itemCount - 1 places each row ahead of the last item, which is the
            // load-more button that started this load.
            this.browser.insertItem(new ItemRow(this.menu, slot, this.browser.handler), this.browser.itemCount - 1);
        }

        // A count of zero removes that button instead of updating remaining.
        if (totalPages > 0) this.browser.remaining = totalPages;
        else this.browser.removeItem(this.browser.itemCount - 1);

        this.browser.loading = false;
    }
}
