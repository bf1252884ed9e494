/*
 * Scrolling list, titled with the garden string, that offers two entries, flowers and clouds. Each
 * entry is a button that opens its own sub-menu.
 */
package me.pou.appa.garden;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.garden.clouds.CloudsButton;
import me.pou.appa.garden.flowers.FlowersButton;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class GardenMenu extends ScrollList{

	public GardenMenu(App app, PetState state, AppView view, Control parent) {
		super(app, state, view, parent, true, app.getString(R.string.garden));
	}
	
	@Override
	protected ArrayList createItems(){
		// The order added here is the order shown on screen, so flowers appear above clouds.
		ArrayList items = new ArrayList();
		items.add(new FlowersButton(this));
		items.add(new CloudsButton(this));
		return items;
	}

}
