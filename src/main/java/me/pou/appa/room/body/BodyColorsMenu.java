package me.pou.appa.room.body;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.bodycolor.BodyColorSlot;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

/**
 * A scroll list of the owned body colours, optionally followed by a store button. Its items are
 * built on demand in createItems, and each one shares the avatar, so a tap on a card changes that
 * avatar directly.
 */
public class BodyColorsMenu extends ScrollList {
	private Avatar avatar;

	public BodyColorsMenu(App app, PetState state, AppView view, Control parent, Avatar avatar) {
		super(app, state, view, parent, true, app.getString(R.string.menu_body_colors));

		this.avatar = avatar;
	}

	@Override
	public ArrayList<Element> createItems() {
		// When no colours are owned and the view is not a RoomView, the list comes back empty.
		ArrayList<Element> items = new ArrayList<Element>();

		// Every entry in state.bodyColor is cast to BodyColorSlot; any other PurchaseItem there throws
		// ClassCastException.
		for (PurchaseItem ref : (ArrayList<PurchaseItem>) state.bodyColor.getItems()) {
			items.add(new BodyColorItem(this, (BodyColorSlot) ref, avatar));
		}
		// The store button is added only when the menu is hosted in the room view.
		if (view instanceof RoomView) {
			items.add(new BodyStoreButton(this, avatar));
		}

		return items;
	}

}
