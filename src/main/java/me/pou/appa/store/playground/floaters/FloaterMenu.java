/*
 * Scroll list of floater cards for one type, titled by the resource string for that type's folder.
 * createItems takes the matching entries from the state's floater catalogue and wraps each one in
 * a FloaterItem.
 */
package me.pou.appa.store.playground.floaters;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class FloaterMenu extends ScrollList
{
	private int floaterType;
	
	public FloaterMenu(App app, PetState state, OutsideView view, Control control, int floaterType) 
	{
		super(app, state, view, control, true, app.getResourceString(Floater.getFolder(floaterType)));
		this.floaterType = floaterType;
	}

	@Override
	public ArrayList createItems() 
	{
		ArrayList list = new ArrayList();
		
		// Each matching entry becomes one card with this menu as its list.
		ArrayList<Upgrade> items = (ArrayList<Upgrade>) state.floaters.filterByType(floaterType);
		for (Upgrade item: items)
		{				
			list.add(new FloaterItem(this, (Floater)item));
		}	
		
		return list;
	}	
}
