/*
 * Scrolling mask picker that lists either the top-level mask roots or the entries of one mask
 * category, and can put a remove button first. Image loading is handed to a BackgroundLoader
 * thread, so createItems returns without waiting for it.
 */
package me.pou.appa.masks;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class MaskListView extends ScrollList
{
	private boolean showRemove;
	private MaskSession session;
	private ArrayList customItems;
	private MaskItem category;
	
	public MaskListView(App app, PetState state, AppView view, Control screen, boolean showRemove, MaskItem cat, ArrayList customItems, MaskSession session)
	{
		// With no category the title comes from the "masks" string resource; otherwise it comes
		// from the category's own title.
		super(app, state, view, screen, true, cat == null ? App.getStringByName("masks") : cat.getTitle());
		
		this.showRemove = showRemove;
		this.category = cat;
		this.customItems = customItems;
		this.session = session;
	}

	public ArrayList createItems()
	{
		ArrayList items = new ArrayList();
		
		// The remove button appears only when showRemove is set and a mask is currently selected.
		if (showRemove && session.maskState.selectedMask != null)
			items.add(new RemoveMaskButton(MaskListView.this, session));
		
		// No category gives the set's roots; with a category, customItems is used if given,
		// otherwise the category's rows.
		ArrayList sourceItems = category == null ? session.maskState.source.getRoots() : (this.customItems != null ? this.customItems : category.getRows());
		
		for (Iterator iterator = sourceItems.iterator(); iterator.hasNext();) {
			ItemSource item = (ItemSource) iterator.next();
			
			items.add(new MaskSelectButton(MaskListView.this, (MaskItem) item, session));
		}
		
		// Load all images in a background thread
		new BackgroundLoader(MaskListView.this, items).start();
		
		return items;
	}
}
