/*
 * Scrolling list of stored snapshots, titled by a string resource.
 */
package me.pou.appa.h;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class SnapshotListDialog extends ScrollList {

	public SnapshotListDialog(App app, PetState state, AppView view, Control parent) {
		super(app, state, view, parent, true, App.getString2(2131231320));
	}

	@Override
	protected ArrayList createItems() {
		// Each card gets the whole list plus its own name; an empty list yields no cards.
		ArrayList items = app.listPhotos();
		ArrayList cards = new ArrayList(items.size());
		for (Object item : items)
			cards.add(new SnapshotItem(this, items, (String)item));
		return cards;
	}
}
