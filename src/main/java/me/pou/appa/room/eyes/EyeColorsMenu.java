package me.pou.appa.room.eyes;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.eyes.colors.EyeColorEntry;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

/**
 * A scroll list of owned eye colours with a store button in the room view. Unlike the eyeglasses
 * and eyelashes menus, it has no removal entry.
 */
public class EyeColorsMenu extends ScrollList {
	private Avatar avatar;

	public EyeColorsMenu(App app, PetState state, AppView view, Control parent, Avatar avatar) {
		super(app, state, view, parent, true, app.getString(R.string.menu_eye_colors));

		this.avatar = avatar;
	}

	@Override
	public ArrayList<Element> createItems() {
		ArrayList<Element> items = new ArrayList<Element>();

		// Each entry is cast to EyeColorEntry, so any other PurchaseItem in state.fridge throws
		// ClassCastException.
		for (PurchaseItem ref : (ArrayList<PurchaseItem>) state.fridge.getItems()) {
			items.add(new EyeColorItem(this, (EyeColorEntry) ref, avatar));
		}
		// The store button is added only when the menu is hosted in the room view.
		if (view instanceof RoomView) {
			items.add(new EyeStoreButton(this, avatar));
		}

		return items;
	}

}
