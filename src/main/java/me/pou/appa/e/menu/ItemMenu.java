/*
 * Builds the action menu for one user summary as a scroll list. The title is the author string
 * when no folder callback is given and the friend string otherwise. createItems hands the same
 * item and folder to every button, so each sub-list or search it opens keeps working against that
 * folder. A search entry and a guestbook entry are added only in the cases checked below.
 */
package me.pou.appa.e.menu;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.e.menu.list.HomeButton;
import me.pou.appa.e.menu.list.LoadButton;
import me.pou.appa.e.menu.list.RankButton;
import me.pou.appa.e.menu.search.SearchMenuButton;
import me.pou.appa.guestbook.GuestbookButton;
import me.pou.appa.progress.PetState;
import me.pou.appa.server.UserCallback;
import me.pou.appa.server.UserSummary;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class ItemMenu extends ScrollList {
	
	private UserSummary item;
	private UserCallback folder;
	private boolean showStar;

	public ItemMenu(App app, PetState e, AppView view, Control parent, UserSummary item, boolean showStar, UserCallback folder) {
		super(app, e, view, parent, true, app.getString(null == folder ? R.string.listing_author : R.string.listing_friend));
		this.item = item;
		this.folder = folder;
		this.showStar = showStar; 
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		// The search entry appears for the current user or whenever a folder exists. Its star flag
		// is true only for the current user with no folder, e.g. isCurrent true and folder null
		// gives a search menu that also offers the top-likes list.
		if (item.isCurrent || null != folder)
			items.add(new SearchMenuButton(this, folder, item.isCurrent && null == folder));
		items.add(new LoadButton(this, item, folder));
		items.add(new RankButton(this, item, folder));
		items.add(new HomeButton(this, item, folder));
		// The guestbook row depends only on the showStar flag passed to the constructor.
		if (showStar)
			items.add(new GuestbookButton(this, item, folder));
		return items;
	}

}
