/*
 * Shows the coin packs as scrolling rows and keeps the optional callback, so PackBoughtAction can
 * reach it after a purchase.
 */
package me.pou.appa.store.coins;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

/**
 * The coin shop: one row per coin pack of the coin store, each bought with real money. callback,
 * which may be null, is told when a pack has been paid for.
 */
public class CoinShopScreen extends ScrollList {

	PackListener callback;

	public CoinShopScreen(App app, PetState state, AppView view, Control parent, PackListener callback) {
		super(app, state, view, parent, true, app.getString(R.string.shop));
		this.callback = callback;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList list = new ArrayList();
		int index = 0;
		// getUpgrades returns the store itself, so rows follow its addItem order: the 1000, 5000
		// and 20000 coin packs get indices 0, 1 and 2.
		Iterator<Upgrade> it = state.coins.getUpgrades().iterator();
		while (it.hasNext()) {
			list.add(new CoinPackButton(this, it.next(), index));
			index++;
		}
		return list;
	}

}
