/*
 * Scrolling outfit list. At the top level it shows the catalog roots; inside a category it shows a
 * supplied children list or the category's rows. It can put a remove button first, adds an
 * OutfitButton for each unlocked entry, then starts an OutfitLoader thread so previews render
 * while the built list is returned.
 */
package me.pou.appa.outfit;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class OutfitMenu extends ScrollList {
	private boolean showRemove;
	private ArrayList children;
	private Clothing category;
	private Avatar avatar;
	
	public OutfitMenu(App app, PetState state, AppView view, Control parent, boolean showRemove, final Clothing item, final ArrayList children, Avatar avatar) {
		// The title is the shop title when there is no category, otherwise the category's name.
		super(app, state, view, parent, true, (item == null ? App.getString2(R.string.shop_title) : item.getName()));

		this.showRemove = showRemove;
		this.category = item;
		this.children = children;
		this.avatar = avatar;
	}

	@Override
	public ArrayList createItems() {
		ArrayList list = new ArrayList();

		// Remove is offered only if the caller asked for it and an outfit is currently worn.
		if(showRemove && state.bathroomDecor.outfit != null)
			list.add(new RemoveOutfitButton(this, avatar));

		// A null category means the top level; a non-null children list takes precedence over
		// category.getRows().
		ArrayList rows = (category == null ? state.bathroomDecor.source.getRoots() : (children != null ? children : category.getRows()));

		Iterator<ItemSource> iterator = rows.iterator();
		while (iterator.hasNext()) {
			ItemSource r = iterator.next();

			// Locked entries get no button at all.
			if (!r.isLocked())
				list.add(new OutfitButton(this, (Clothing)r, avatar));
		}

		// The thread starts before the list is returned, so previews fill in while the menu is
		// already showing.
		new OutfitLoader(this, list).start();

		return list;
	}
}
