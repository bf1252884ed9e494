package me.pou.appa.room.eyelashes;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.eyelash.EyelashItemRef;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

/**
 * A scroll list of owned eyelashes. A removal button comes first when eyelashes are selected, and
 * a store button comes last in the room view. Once the list is built, a background thread loads
 * the icons.
 */
public class EyelashesMenu extends ScrollList {
	private Avatar avatar;

	public EyelashesMenu(App app, PetState state, AppView view, Control parent, Avatar avatar) {
		super(app, state, view, parent, true, app.getString(R.string.setup_eyelashes));

		this.avatar = avatar;
	}

	@Override
	public ArrayList<Element> createItems() {
		ArrayList<Element> items = new ArrayList<Element>();

		// Removal is offered only while state.cupboard.selectedItem is set, which is the same
		// field that EyelashesItem and NoEyelashesButton write.
		if (state.cupboard.selectedItem != null)
			items.add(new NoEyelashesButton(this, avatar));

		for (PurchaseItem ref : (ArrayList<PurchaseItem>) state.cupboard.getItems()) {
			items.add(new EyelashesItem(this, (EyelashItemRef) ref, avatar));
		}
		if (view instanceof RoomView) {
			items.add(new EyelashesStoreButton(this, avatar));
		}

		// Icons load concurrently with the caller's use of the list, so cells may draw before
		// their bitmap is set.
		new PreviewThread(this, items).start();

		return items;
	}
}
