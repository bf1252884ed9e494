/*
 * Scrolling list of HeadbandGroup rows. With no group it shows the catalog roots under the
 * headbands title. With a group it shows the rows passed in, or the group's own rows, under the
 * group title. When showRemove is set and a headband is selected, a remove row comes first, and a
 * HeadbandPreviewThread then loads the row icons.
 */
package me.pou.appa.headbands;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class HeadbandListView extends ScrollList {

	private boolean showRemove;
	private HeadbandGroup group;
	private ArrayList presetRows;
	private HeadbandSession session;

	public HeadbandListView(App app,
						  PetState state,
						  AppView view,
						  Control list,
						  boolean showRemove,
						  HeadbandGroup group,
						  ArrayList items,
						  HeadbandSession session) {
		super(app,
			  state,
			  view,
			  list,
			  true,
			  group == null ? App.getStringByName("headbands") : group.getTitle());

		this.showRemove = showRemove;
		this.group = group;
		this.presetRows = items;
		this.session = session;
	}

	@Override
	public ArrayList createItems() {
		ArrayList itemControls = new ArrayList();

		if (showRemove && session.state.selected != null) {
			itemControls.add(new HeadbandRemoveButton(this, session));
		}

		// Passed-in rows are used as given, so rows that HeadbandGroupButton already fetched are
		// not rebuilt.
		ArrayList items = group == null ? session.state.source.getRoots()
			: presetRows != null ? presetRows : group.getRows();

		for (Iterator it = items.iterator(); it.hasNext();) {
			ItemSource item = (ItemSource)it.next();

			itemControls.add(new HeadbandGroupButton(this,
							 (HeadbandGroup)item,
							 session));
		}

		new HeadbandPreviewThread(this, itemControls).start();

		return itemControls;
	}
}
