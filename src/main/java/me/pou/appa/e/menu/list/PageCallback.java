package me.pou.appa.e.menu.list;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.server.ListCallback;
import me.pou.appa.server.UserSummary;
import me.pou.appa.ui.view.ScrollList;

/**
 * Appends a loaded page into a list menu and clears its loading flag.
 */
class PageCallback implements ListCallback {
	
	final ListMenu owner;
	private final ScrollList screen;

	PageCallback(ListMenu owner, ScrollList screen) {
		this.owner = owner;
		this.screen = screen;
	}

	@Override
	public void onList(ArrayList items, int page) {
		// new rows go in before the trailing "more" row, which is dropped once no page is left
		for (Iterator i = items.iterator(); i.hasNext();)
			owner.insertItem(new ListItem(screen, (UserSummary)i.next(), owner.folder), owner.itemCount - 1);
		// A positive page is the next one to request. Zero or less ends paging and removes the
		// trailing row.
		if (page > 0)
			owner.page = page;
		else
			owner.removeItem(owner.itemCount - 1);
		// Cleared only when results arrive. Without this, later "more" clicks would be ignored.
		owner.loading = false;
	}

}
