/*
 * Paged list screen of user summaries for one user, or with no user for the star list. The title
 * comes from the list type. createItems turns the first page into ListItem rows and adds a
 * trailing ResumeButton while more pages exist. updateVisibleRange asks the session for the next
 * page according to type. PageCallback inserts the new rows, advances page and clears loading.
 */
package me.pou.appa.e.menu.list;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.server.ListCallback;
import me.pou.appa.server.UserCallback;
import me.pou.appa.server.UserSummary;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class ListMenu extends ScrollList {
	
	static final int TYPE_FRIENDS = 1;
	static final int TYPE_HOME = 2;
	static final int TYPE_RANK = 3;
	static final int TYPE_STAR = 4;
	
	private int type;
	private UserSummary item;
	private ArrayList items2;
	/**
	 * This is the next page to request. A value above 0 means more rows exist, and 0 means the
	 * list is complete.
	 */
	int page;
	UserCallback folder;
	private ListCallback callback;
	/**
	 * Set before a page request and cleared by PageCallback when it arrives, so repeated taps on
	 * the "more" row do not start overlapping requests.
	 */
	boolean loading;

	public ListMenu(App app, PetState e, AppView view, Control parent, int type, UserSummary item, ArrayList items, int page, UserCallback folder) {
		super(app, e, view, parent, true, titleFor(app, type));
		this.type = type;
		this.item = item;
		this.items2 = items;
		this.page = page;
		this.folder = folder;
		// One callback is shared by every page request of this menu.
		this.callback = new PageCallback(this, this);
	}
	
	private static String titleFor(App app, int type) {
		// An unknown type leaves the title empty.
		String title = "";
		switch (type) {
			case TYPE_FRIENDS:
				title = app.getString(R.string.listing_authorpet);
				break;
			case TYPE_HOME:
				title = app.getString(R.string.listing_home);
				break;
			case TYPE_RANK:
				title = app.getString(R.string.listing_ranking);
				break;
			case TYPE_STAR:
				title = app.getString(R.string.listing_star);
				break;
		}
		return title;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		for (Iterator i = items2.iterator(); i.hasNext();) {
			items.add(new ListItem(this, (UserSummary)i.next(), folder));
		}
		// The "more" row is always last, which PageCallback relies on when it inserts at itemCount
		// - 1 and later removes that index.
		if (this.page > 0)
			items.add(new ResumeButton(this));
		return items;
	}
	
	/**
	 * Only the friends, home and rank types issue a request here, each passing the stored page
	 * number.
	 */
	public void updateVisibleRange() {
		if (!loading) {
			loading = true;
			switch (type) {
				case TYPE_FRIENDS:
					app.session.loadFavorites(item, page, callback);
					break;
				case TYPE_HOME:
					app.session.loadVisitors(item, page, callback);
					break;
				case TYPE_RANK:
					app.session.loadLikers(item, page, callback);
					break;
			}
		}
	}

}
