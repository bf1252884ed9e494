/*
 * A scroll list, titled from the folder string for its shower type, holding one ShowerButton per
 * shower of that type from the state's shower store.
 */
package me.pou.appa.g.shower;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class ShowerList extends ScrollList {

	private int showerType;
	
	public ShowerList(App app, PetState petState, AppView view,
			Control parentScreen, int showerType) {
		
		super(app, petState, view, parentScreen, true, app.getResourceString(Shower.getFolder(showerType)));
		
		this.showerType = showerType;
		
	}

	@Override
	public ArrayList createItems() {

		ArrayList items = new ArrayList();

              for (Upgrade i : (ArrayList<Upgrade>) state.showers.filterByType(showerType))
                  items.add(new ShowerButton(this, (Shower) i));

		// Images are set on a separate ShowerRefreshThread, so the returned buttons can be drawn
		// before their backgrounds have bitmaps.
		new ShowerRefreshThread(this, items).start();

		return items;
	}
	
   
	
}
