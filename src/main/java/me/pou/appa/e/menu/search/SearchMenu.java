/*
 * Search screen that lists name search, id search and refresh, plus the top-likes card when
 * showStar is set. The folder goes to the three search buttons but not to the star card, whose
 * list always runs without one.
 */
package me.pou.appa.e.menu.search;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.e.menu.list.StarButton;
import me.pou.appa.progress.PetState;
import me.pou.appa.server.UserCallback;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class SearchMenu extends ScrollList {
	
	private UserCallback folder;
	private boolean showStar;

	public SearchMenu(App app, PetState e, AppView view, Control parent, UserCallback folder, boolean showStar) {
		super(app, e, view, parent, true, app.getString(R.string.search_menu));
		this.folder = folder;
		this.showStar = showStar;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		items.add(new NameSearchButton(this, folder));
		items.add(new SearchButton(this, folder));
		items.add(new RefreshButton(this, folder));
		// The star card is added only when showStar is true. SearchMenuButton sets that flag only
		// for the current user with no folder.
		if (showStar)
			items.add(new StarButton(this));
		return items;
	}

}
