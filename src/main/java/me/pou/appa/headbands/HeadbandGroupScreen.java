/*
 * Screen of the items in a fully chosen HeadbandGroup. createItems replaces session.items with one
 * PurchaseItem per column from getOrCreateNode, builds an item view for each and starts an
 * ItemLoaderThread to load their previews. HeadbandEquipButton later uses session.items. On
 * dismiss, when dismissed is set, each item view refreshes its price and status.
 */
package me.pou.appa.headbands;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class HeadbandGroupScreen extends ScrollList {

	private HeadbandGroup group;
	private HeadbandSession session;

	public HeadbandGroupScreen(App app,
						  PetState state,
						  AppView view,
						  Control list,
						  HeadbandGroup group,
						  HeadbandSession session) {
		super(app, state, view, list, true, group.getTitle());

		this.group = group;
		this.session = session;
	}

	@Override
	public ArrayList createItems() {
		ArrayList itemControls = new ArrayList();

		// A fresh list is built on each call, so it holds only the items this screen shows.
		session.items = new ArrayList();
		
		ArrayList items = group.getColumns();
		
		for (Iterator it = items.iterator(); it.hasNext();) {
			Thing item = (Thing)it.next();

			PurchaseItem catalogNode = session.state.getOrCreateNode(item);

			session.items.add(catalogNode);
			
			itemControls.add(new HeadbandItemView(this, (HeadbandTile)catalogNode, session));
		}

		new ItemLoaderThread(this, itemControls).start();

		return itemControls;
	}

	@Override
	public void dismiss() {
		if (dismissed) {
			for (Iterator it = items.iterator(); it.hasNext();) {
				HeadbandItemView itemView = (HeadbandItemView)it.next();

				itemView.refresh();
			}
		}

		super.dismiss();
	}
}
