/*
 * Scrolling list titled with the potion string that creates one PotionButton for each entry of
 * state.potions, in list order. Each entry is cast to Potion, so state.potions must hold only
 * Potion instances.
 */
package me.pou.appa.store.potions;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class PotionList extends ScrollList {

	public PotionList(App app, PetState state, AppView view, Control parent) {
		super(app, state, view, parent, true, app.getString(R.string.potion));
	}

	@Override
	public ArrayList createItems() {
		ArrayList list = new ArrayList();
		int len = state.potions.size();
		for (int i = 0; i < len; i++) {
			Potion upgrade = (Potion) state.potions.get(i);
			list.add(new PotionButton(this, upgrade));
		}
		return list;
	}

}
