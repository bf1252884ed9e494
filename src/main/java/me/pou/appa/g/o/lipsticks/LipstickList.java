/*
 * A scroll list of every lipstick of one style, with one LipstickEntry per item in the order
 * filterByType returns them.
 */
package me.pou.appa.g.o.lipsticks;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class LipstickList extends ScrollList
{
	private int style;
	private Avatar owner;

	public LipstickList(App app, PetState state, AppView view, Control superior, int type, Avatar owner)
	{
		// The title is the resource string named by getStyleName, so only 100 and 200 map to a
		// non-empty name.
		super(app, state, view, superior, true, app.getResourceString(LipstickItem.getStyleName(type)));
		
		this.style = type;
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public ArrayList createItems()
	{
		ArrayList ret = new ArrayList();
		
		// The list is raw and each element is cast to LipstickItem, so the filter has to return
		// lipsticks only or the cast throws.
		ArrayList lipsticks = state.lipsticks.filterByType(style);
		
		for(int i = 0, n = lipsticks.size(); i < n; i++)
			ret.add(new LipstickEntry(this, (LipstickItem) lipsticks.get(i), owner));
		
		return ret;
	}
}
