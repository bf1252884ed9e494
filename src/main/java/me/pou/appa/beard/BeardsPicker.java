/*
 * Top level of the beard shop: one BeardButton for each root of the hairstyles store's source,
 * preceded by a remove card when that is allowed and a beard is selected.
 */
package me.pou.appa.beard;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class BeardsPicker extends ScrollList {
	private boolean showRemove;
	private Avatar avatar;

	public BeardsPicker(App app, PetState pet, AppView view, Control parent,
			boolean showRemove, Avatar character) {
		super(app, pet, view, parent, true, app.getString(R.string.hair_shop));

		this.showRemove = showRemove;
		this.avatar = character;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();

		// The remove card appears only when it was requested and a selection exists, so it never
		// offers to clear an empty selection.
		if(showRemove && state.hairstyles.selected != null){
			items.add(new BeardRemoveButton(this, avatar));
		}

		// The cast requires every root to be a BeardType, as each of BeardCatalog's three roots
		// is.
		ArrayList<ItemSource> roots = state.hairstyles.source.getRoots();
		for(ItemSource root : roots){
			items.add(new BeardButton(this, (BeardType)root, avatar));
		}
		return items;
	}
}
