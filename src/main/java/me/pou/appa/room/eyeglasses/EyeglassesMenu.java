package me.pou.appa.room.eyeglasses;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.eyeglasses.EyeglassesState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

/**
 * A scroll list of owned eyeglasses. A removal button comes first when a pair is equipped, and a
 * store button comes last in the room view. After building the items, it starts a background
 * thread that loads their previews.
 */
public class EyeglassesMenu extends ScrollList {
	private Avatar avatar;

	public EyeglassesMenu(App app, PetState state, AppView view, Control parent, Avatar avatar) {
		super(app, state, view, parent, true, app.getString(R.string.setup_eyeglasses));

		this.avatar = avatar;
	}

	@Override
	public ArrayList<Element> createItems() {
		ArrayList<Element> items = new ArrayList<Element>();

		// The removal button is offered only when a pair is currently selected.
		if (state.tv.state != null)
			items.add(new NoEyeglassesButton(this, avatar));

		for (PurchaseItem ref : (ArrayList<PurchaseItem>) state.tv.getItems()) {
			items.add(new EyeglassesItem(this, (EyeglassesState) ref, avatar));
		}
		if (view instanceof RoomView) {
			items.add(new EyeglassesStoreButton(this, avatar));
		}

		// Previews load concurrently with the caller's use of the returned list, so a cell can be
		// drawn before its bitmap is set.
		new PreviewThread(this, items).start();

		return items;
	}
}
