/*
 * Lists six palette rows in a fixed order: indices 1 to 4, then 6 ahead of 5. Index 0 is not
 * offered.
 */
package me.pou.appa.colorpick;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class ColorMenu extends ScrollList {

	public ColorMenu(App app, PetState state, AppView view, Control list) {
		super(app, state, view, list, true, App.getString2(R.string.color_title));
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		items.add(new ColorChoice(this, 1));
		items.add(new ColorChoice(this, 2));
		items.add(new ColorChoice(this, 3));
		items.add(new ColorChoice(this, 4));
		items.add(new ColorChoice(this, 6));
		items.add(new ColorChoice(this, 5));
		return items;
	}

}
